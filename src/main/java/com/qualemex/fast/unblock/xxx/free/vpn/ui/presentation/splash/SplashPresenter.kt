/*
 * Runs the start-up sequence when the splash view first attaches. It loads remote configuration,
 * server data, onboarding config and ad setup in order, moving the view's progress bar to 30, 45,
 * 70 and then 100. Image prefetching and ad loading are triggered as side effects along the way. A
 * short pause follows, and then the view is told to open the main screen. An error at any step
 * instead logs it, reports it to Crashlytics and shows an error dialog.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash

import base.vpn.data.entities.Optional
import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.data.entities.firebase.getIconStoragePaths
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.server.getIconStoragePaths
import base.vpn.presentation.ui.presentation.splash.BaseSplashPresenter
import app.business.ConnectedOnboardingInteractor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.interactors.AdMonetizationInteractor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import app.ui.zipTriple
import timber.log.Timber

class SplashPresenter constructor(
    override val interactor: ConnectedOnboardingInteractor,
    monetizationInteractor: AdMonetizationInteractor,
) : BaseSplashPresenter(interactor, monetizationInteractor) {
    // region --------------------------------------- INIT ----------------------------------------

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        initApp()
    }

    fun initApp() {
        // Both fetches run at the same time, and the chain continues only after both complete; if
        // either one fails, the whole chain fails.
        val disposable: Disposable = Completable.mergeArray(
            interactor.fetchRemoteConfig(),
            interactor.fetchIfConfig(),
        )
            .doOnComplete(::showInitialProgress)
            .andThen(
                interactor.fetchServersOptional()
                    .doOnSuccess { renewServers ->
                        showServersProgress(renewServers)
                    }
            )
            .flatMap(::initServersAndConfig)
            .flatMap(::loadAppOpenAd)
            .doOnSuccess { configKey ->
                showFinalProgress(configKey)
            }
            .flatMap {
                delayInit(it)
            }
            .ignoreElement()
            .subscribe(
                {
                    onInitComplete()
                },
                ::onInitError,
            )
        disposable.addDisposable()
    }

    private fun showInitialProgress() {
        viewState.showProgress(30)
    }

    private fun showServersProgress(maybeServers: Optional<List<Server>>) {
        viewState.showProgress(45)
    }

    private fun initServersAndConfig(
        maybeServers: Optional<List<Server>>,
    ): Single<AdMonetizationRemoteConfig> {
        val servers: Single<List<Server>> = interactor.syncServers(maybeServers)
            .doOnSuccess(::fetchServerImages)

        val config: Single<ConnectedOnboardingRemoteConfig_9_0> = interactor.getConnectedOnboardingConfig()
            .doOnSuccess(::fetchOnboardingImages)

        val monetizationConfig: Single<AdMonetizationRemoteConfig> = monetizationInteractor.getAdMonetizationConfig()
            .doOnSuccess(::loadAdZones)

        // The three sources are zipped, so the 70 percent step is reached only after servers are
        // synced and both the onboarding and ad configs are loaded; each image or ad side effect
        // fires as soon as its own source succeeds.
        return zipTriple(servers, config, monetizationConfig)
            .map(::extractAdConfig)
            .doOnSuccess(::showInitProgress)
    }

    private fun fetchServerImages(servers: List<Server>) {
        viewState.fetchStorageImages(servers.getIconStoragePaths())
    }

    private fun fetchOnboardingImages(remoteConfig: ConnectedOnboardingRemoteConfig_9_0) {
        viewState.fetchStorageImages(
            remoteConfig.items
                .getIconStoragePaths()
        )
    }

    private fun loadAdZones(monetizationConfig: AdMonetizationRemoteConfig) {
        // Both the app-open and the interstitial zones are requested here, before loadAppOpenAd
        // waits on the app-open zone.
        viewState.loadFullScreenAd(monetizationConfig.appOpenedZoneId)
        viewState.loadFullScreenAd(monetizationConfig.interstitialZoneId)
    }

    private fun extractAdConfig(
        triple: Triple<*, *, AdMonetizationRemoteConfig>,
    ): AdMonetizationRemoteConfig {
        return triple.third
    }

    // 70 percent value is sent on servers and config initialized
    private fun showInitProgress(adMonetizationRemoteConfig: AdMonetizationRemoteConfig) {
        viewState.showProgress(70)
    }

    private fun loadAppOpenAd(
        monetizationConfig: AdMonetizationRemoteConfig,
    ): Single<Unit> {
        // Waits on the same app-open zone that loadAdZones started loading; it emits Unit, so
        // later steps receive no data from it.
        return awaitAdOrTimeout(monetizationConfig.appOpenedZoneId)
    }

    private fun showFinalProgress(unit: Unit) {
        viewState.showProgress(100)
    }

    private fun onInitComplete() {
        viewState.navigateToMain()
    }

    private fun onInitError(error: Throwable) {
        Timber.e(error)
        // The error is both logged and sent to Crashlytics before the dialog is shown; the view is
        // not sent to the main screen.
        FirebaseCrashlytics.getInstance()
            .recordException(error)
        viewState.showErrorDialog()
    }

    private fun delayInit(unit: Unit): Single<Unit> {
        // Passes the Unit on after a 600 ms delay, so the full bar is on screen briefly before
        // navigation.
        return interactor.justDelayed(unit, 600L)
    }
    // endregion
}
