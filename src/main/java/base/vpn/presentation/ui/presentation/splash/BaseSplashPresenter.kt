/*
 * Waits for the splash interstitial. The activity reports ad results through onAdReadyOrFailed,
 * and awaitAdOrTimeout races those results against an 8000 ms delay.
 */
package base.vpn.presentation.ui.presentation.splash

import base.vpn.presentation.ui.presentation.BasePresenter
import app.interactors.AdMonetizationInteractor
import app.interactors.VpnInteractor
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import logging.ErrorLogger
import views.SplashView

abstract class BaseSplashPresenter(
    protected open val interactor: VpnInteractor,
    val monetizationInteractor: AdMonetizationInteractor
) : BasePresenter<SplashView>() {

    /**
     * A PublishSubject does not replay, so a result reported before the returned Single is
     * subscribed is missed.
     */
    protected val adReadySubject = PublishSubject.create<Unit>()
    protected var currentZoneId = ""

    fun onAdReadyOrFailed(zoneId: String) {
        // Results for any zone other than the one last passed to awaitAdOrTimeout are ignored.
        if (zoneId == currentZoneId) {
            ErrorLogger.log("onInterstitialAdReadyOrFailed: $zoneId")
            adReadySubject.onNext(Unit)
        }
    }

    // Completes with whichever comes first: the interstitial being ready/failed or the timeout.
    fun awaitAdOrTimeout(zoneId: String) : Single<Unit> {
        currentZoneId = zoneId
        // The first emission from either source wins, and errors become Unit, so the caller
        // continues instead of failing.
        return Single.merge(
            adReadySubject.firstOrError().doOnSuccess { ErrorLogger.log("ads comes first") },
            interactor.justDelayed(Unit, 8000L)
                .doOnSuccess { ErrorLogger.log("timeout comes first") }
        )
            .firstOrError()
            .onErrorReturn { }
    }
}
