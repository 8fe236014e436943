package base.vpn.presentation.ui.presentation

import timber.log.Timber
import admost.sdk.listener.AdMostFullScreenCallBack
import app.ui.AdMostZoneCallback

class FullScreenAdCallback(
    zoneId: String,
    private val activity: FullScreenAdActivity<*>
) : AdMostZoneCallback(zoneId) {

    override fun onAdNetworkRewarded(d: Double) {
        super.onAdNetworkRewarded(d)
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
        // Removing the zone clears the null check in loadFullScreenAd, so the presenter's reload
        // builds a fresh instance.
        val ad = activity.pendingFullScreenAds.remove(zoneId)
        ad?.destroy()
        activity.presenter.onFullScreenAdDismissOrFail(zoneId)
    }

    override fun onFail(i: Int) {
        super.onFail(i)
        Timber.d("onFail: $i, zoneId=$zoneId")
        activity.fullScreenAdVisibleToUser = false
        // The flag is dropped so a retried load does not pop up unasked.
        activity.forceShowFullScreenAdsAfterLoad.remove(zoneId)
        val ad = activity.pendingFullScreenAds.remove(zoneId)
        ad?.destroy()
        activity.presenter.onFullScreenAdDismissOrFail(zoneId, i)
    }

    override fun onReady(network: String, i2: Int) {
        super.onReady(network, i2)
        // Only zones flagged by a forceShow request are shown as soon as they load; others wait
        // for the next showFullScreenAd.
        val showNow = activity.forceShowFullScreenAdsAfterLoad.contains(zoneId)
        Timber.d("onReady, zoneId=$zoneId, showNow=$showNow")
        if (showNow) {
            val ad = activity.pendingFullScreenAds[zoneId]
            ad?.show()
        }
    }

    override fun onShown(network: String) {
        super.onShown(network)
        Timber.d("onShown: $network")
        // Removing the event reports it at most once per showFullScreenAd call, whatever number of
        // times onShown fires.
        val event = activity.pendingShowFullScreenAdForAnalytics.remove(zoneId)
        event?.let { activity.presenter.onFullScreenAdShown(it) }
        activity.fullScreenAdVisibleToUser = true
    }

}
