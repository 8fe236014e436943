/*
 * Keeps one interstitial per zone id, creating it on request and showing it when a show event
 * arrives. Its maps, set and visibility flag are shared with FullScreenAdCallback, which clears a
 * zone's entries on dismissal or failure and reads them when the ad becomes ready or shown.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import admost.sdk.AdMostInterstitial
import androidx.viewbinding.ViewBinding
import base.vpn.data.entities.business.ShowFullScreenAd
import views.FullScreenAdView

abstract class FullScreenAdActivity<VB : ViewBinding> : BaseActivity<VB>(), FullScreenAdView {

    internal var pendingFullScreenAds: MutableMap<String, AdMostInterstitial> = LinkedHashMap()
    /**
     * Zones whose ad should be shown as soon as it finishes loading; FullScreenAdCallback removes
     * a zone on dismissal or failure.
     */
    internal var forceShowFullScreenAdsAfterLoad: MutableSet<String> = LinkedHashSet()
    internal var pendingShowFullScreenAdForAnalytics: MutableMap<String, ShowFullScreenAd> = LinkedHashMap()

    internal var fullScreenAdVisibleToUser = false

    override fun loadFullScreenAd(zoneId: String) {
        Timber.d("loadInterstitialAd")
        // A zone that already has an entry, whether loaded or still loading, never gets a second
        // ad object.
        if (pendingFullScreenAds[zoneId] == null) {
            Timber.d("startLoading: $zoneId")
            pendingFullScreenAds[zoneId] = AdMostInterstitial(this, zoneId, FullScreenAdCallback(zoneId, this)).also {
                it.refreshAd(false)
            }
        }
    }

    override fun onDestroy() {
        pendingFullScreenAds.forEach { it.value.destroy() }
        pendingFullScreenAds.clear()
        super.onDestroy()
    }

    override fun showFullScreenAd(event: ShowFullScreenAd) {
        // Replaces any earlier event for this zone; onShown takes it out of the map, so the
        // presenter receives it only once.
        pendingShowFullScreenAdForAnalytics[event.zoneId] = event

        if (event.forceShow) {
            forceShowFullScreenAdsAfterLoad.add(event.zoneId)
        }

        val ad = pendingFullScreenAds[event.zoneId]
        val isLoaded = ad?.isLoaded ?: false
        Timber.d("showInterstitialAd: ${event.zoneId}, isLoaded=${isLoaded}, forceShow=${event.forceShow}")

        if (ad == null) {
            loadFullScreenAd(event.zoneId)
        } else if (!ad.isLoaded && !ad.isLoading) {
            presenter.requestFullScreenAd(event.zoneId)
        } else if (!fullScreenAdVisibleToUser) {
            ad.show()
        }
    }

    abstract val presenter: FullScreenAdPresenter<*>

}
