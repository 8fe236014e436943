/*
 * Decides which ad zones to preload and forwards show events from the business event stream to the
 * view. Zones are preloaded once, on first view attach. The show-event subscription lives only
 * between attachView and detachView, so this presenter forwards events only while a view is
 * attached. Subclasses hook into the ad lifecycle through the open methods, which the activity's
 * callback invokes.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import admost.sdk.listener.AdMostFullScreenCallBack
import app.interactors.AdMonetizationInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.SubscriptionInteractor
import app.ui.zipPair
import base.vpn.data.entities.business.ShowFullScreenAd
import views.FullScreenAdView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenterScope
import io.reactivex.disposables.Disposable

abstract class FullScreenAdPresenter<V : FullScreenAdView>(
    val businessInteractor: BusinessEventRepository,
    private val subscriptionInteractor: SubscriptionInteractor,
    private val monetizationInteractor: AdMonetizationInteractor,
    private val analyticsInteractor: AnalyticsTracker,
) : BasePresenter<V>() {

    private var showEventSubscription: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadFullScreenAdZones()
    }

    override fun attachView(view: V) {
        super.attachView(view)
        subscribeToShowEvents()
    }

    override fun detachView(view: V) {
        unsubscribeFromShowEvents()
        super.detachView(view)
    }

    open fun onBeforeShowFullScreenAd(event: ShowFullScreenAd) {}
    open fun onFullScreenAdShown(event: ShowFullScreenAd) {}
    open fun onFullScreenAdRewarded(zoneId: String) {}

    /**
     * A dismissal passes no error code and reloads the zone at once; any failure code waits 5000
     * ms before the reload.
     */
    open fun onFullScreenAdDismissOrFail(zoneId: String, errorCode: Int? = null) {
        presenterScope.launch {
            // After a failure the zone is reloaded only after a pause
            if (errorCode != null) {
                delay(5000)
            }
            viewState.loadFullScreenAd(zoneId)
        }
    }

    open fun requestFullScreenAd(zoneId: String) {
        viewState.loadFullScreenAd(zoneId)
    }

    open fun reportAdRevenue(impressionData: AdMostFullScreenCallBack.AdMostImpressionData) {
        analyticsInteractor.trackAdRevenue(impressionData.Revenue, impressionData.Currency)
    }

    fun loadFullScreenAdZones() {
        zipPair(
            subscriptionInteractor.fetchSubscription(),
            monetizationInteractor.getAdMonetizationConfig()
        )
            .subscribe({ (subscriptionOptional, adMonetization) ->
                if (!subscriptionOptional.isEmpty) {
                    return@subscribe
                }
                viewState.loadFullScreenAd(adMonetization.appOpenedZoneId)
                viewState.loadFullScreenAd(adMonetization.interstitialZoneId)
                // The rewarded zone may be null in the config, in which case it is skipped; the
                // app-opened and interstitial zones are always requested.
                adMonetization.rewardedZoneId?.let {
                    viewState.loadFullScreenAd(it)
                }
            }, {
                Timber.e(it)
            })
        .addDisposable()
    }

    fun subscribeToShowEvents() {
        showEventSubscription = businessInteractor.observeFullScreenAd()
            .subscribe {
                // The hook runs before the view is told to show the ad, so a subclass sees each
                // event first.
                onBeforeShowFullScreenAd(it)
                viewState.showFullScreenAd(it)
            }
    }

    fun unsubscribeFromShowEvents() {
        // Setting the field back to null makes a repeated unsubscribe do nothing. The next
        // attachView creates a fresh subscription.
        showEventSubscription?.dispose()
        showEventSubscription = null
    }
}
