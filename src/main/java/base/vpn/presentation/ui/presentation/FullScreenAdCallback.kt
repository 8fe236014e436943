/*
 * Relays one zone's ad events from the SDK back to its activity and presenter. Dismissal and
 * failure both reset the activity's shared state for the zone and destroy the ad. The next
 * loadFullScreenAd call can then create a fresh ad, and the presenter triggers that call through
 * onFullScreenAdDismissOrFail.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import admost.sdk.listener.AdMostFullScreenCallBack
import app.ui.AdMostZoneCallback

class FullScreenAdCallback(
    zoneId: String,
    private val activity: FullScreenAdActivity<*>
) : AdMostZoneCallback(zoneId) {

    override fun onAdNetworkRewarded(rewardAmount: Double) {
        super.onAdNetworkRewarded(rewardAmount)
        activity.presenter.onFullScreenAdRewarded(zoneId)
    }

    override fun onAdRevenuePaid(impressionData: AdMostFullScreenCallBack.AdMostImpressionData) {
        super.onAdRevenuePaid(impressionData)
        activity.presenter.reportAdRevenue(impressionData)
    }

    override fun onDismiss(message: String) {
        super.onDismiss(message)
        Timber.d("onDismiss: $message")
        activity.fullScreenAdVisibleToUser = false
        activity.forceShowFullScreenAdsAfterLoad.remove(zoneId)
        // Removing the entry is what lets loadFullScreenAd start a new ad for this zone, because
        // it only creates ads for zones with no entry.
        activity.pendingFullScreenAds.remove(zoneId)?.destroy()
        activity.presenter.onFullScreenAdDismissOrFail(zoneId)
    }

    override fun onFail(errorCode: Int) {
        super.onFail(errorCode)
        Timber.d("onFail: $errorCode, zoneId=$zoneId")
        activity.fullScreenAdVisibleToUser = false
        activity.forceShowFullScreenAdsAfterLoad.remove(zoneId)
        activity.pendingFullScreenAds.remove(zoneId)?.destroy()
        activity.presenter.onFullScreenAdDismissOrFail(zoneId, errorCode)
    }

    override fun onReady(network: String, ecpm: Int) {
        super.onReady(network, ecpm)
        // The zone is in this set only if showFullScreenAd got a forceShow event, so a show
        // requested before loading finished happens here.
        val showNow = activity.forceShowFullScreenAdsAfterLoad.contains(zoneId)
        Timber.d("onReady, zoneId=$zoneId, showNow=$showNow")
        if (showNow) {
            activity.pendingFullScreenAds[zoneId]?.show()
        }
    }

    override fun onShown(network: String) {
        super.onShown(network)
        Timber.d("onShown: $network")
        // Because remove returns the event only once, onFullScreenAdShown gets each recorded show
        // event once, even if onShown fires again.
        activity.pendingShowFullScreenAdForAnalytics.remove(zoneId)?.let { activity.presenter.onFullScreenAdShown(it) }
        activity.fullScreenAdVisibleToUser = true
    }

}
