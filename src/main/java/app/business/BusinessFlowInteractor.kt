package app.business

import androidx.lifecycle.Lifecycle
import app.attribution.AppsFlyerRepository
import app.ui.zipPair
import app.vpn.VpnRepository
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.business.BusinessEvent
import base.vpn.data.entities.business.LaunchSequenceEvent
import base.vpn.data.entities.business.ShowAccessPremium
import base.vpn.data.entities.business.ShowAcceptPrivacy
import base.vpn.data.entities.business.ShowConnectedDialog
import base.vpn.data.entities.business.ShowFullScreenAd
import base.vpn.data.entities.business.ShowRateUs
import base.vpn.data.entities.business.ShowTutorial
import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.data.entities.firebase.LaunchRemoteConfig2
import base.vpn.data.entities.firebase.LaunchStep
import base.vpn.data.entities.server.Server
import base.vpn.domain.interactors.BaseBusinessInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import logging.ErrorLogger
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider
import storage.BusinessPreference
import java.util.concurrent.TimeUnit

/**
 * The app's business flow: the launch sequence of the launch remote config, the connect rules, the
 * connected dialog after a connect and the full-screen ads the ad monetization config asks for.
 */
class BusinessFlowInteractor(
    lifecycle: Lifecycle,
    vpnRepository: VpnRepository,
    remoteConfigRepository: RemoteConfigSource,
    appsFlyerRepository: AppsFlyerRepository,
    businessPreference: BusinessPreference,
    schedulerProvider: SchedulerProvider
) : BaseBusinessInteractor(
    lifecycle,
    vpnRepository,
    remoteConfigRepository,
    businessPreference,
    schedulerProvider
) {

    /**
     * Set on the ui scheduler once the launch config and the ad config are read: launchSteps and
     * adMonetizationRemoteConfig hold them from then on.
     */
    private var configsLoaded = false

    /**
     * A step asked for before the configs were read; it is polled as soon as they are.
     */
    private var launchStepRequested = false

    /**
     * Set by the first request for a step, so the first subscriber starts the sequence only once.
     */
    private var launchSequenceStarted = false

    init {
        zipPair(
            remoteConfigRepository.getLaunchConfig(),
            remoteConfigRepository.getAdMonetizationConfig()
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ (launchConfig, adConfig) ->
                onConfigsLoaded(launchConfig, adConfig)
            }, {
                ErrorLogger.log(it)
            })
            .addDisposable()

        // One dialog per connect: repeated CONNECTED reports of the same connection are dropped.
        vpnRepository.subscribeVpnState()
            .distinctUntilChanged()
            .filter { state -> state == VpnState.CONNECTED }
            .flatMapSingle {
                remoteConfigRepository.getConnectedOnboardingConfig()
                    .subscribeOn(schedulerProvider.io())
            }
            .filter(::shouldShowConnectedDialog)
            .subscribe({ config ->
                businessEvents.onNext(ShowConnectedDialog(apps_9_0 = config.items))
            }, {
                ErrorLogger.log(it)
            })
            .addDisposable()
    }

    private fun onConfigsLoaded(launchConfig: LaunchRemoteConfig2, adConfig: AdMonetizationRemoteConfig) {
        adMonetizationRemoteConfig = adConfig
        launchSteps.addAll(launchConfig.launchSequence)
        configsLoaded = true
        if (launchStepRequested) {
            launchStepRequested = false
            continueLaunchSequence()
        }
    }

    /**
     * The first subscriber starts the launch sequence. Its subscription to the event subject is
     * made first, on the io scheduler, and the start follows on the ui scheduler, so the first
     * step's event is not lost. Events still reach subscribers 300 ms after they are emitted.
     */
    override fun getBusinessEvents(): Observable<BusinessEvent> {
        return businessEvents
            .mergeWith(Completable.fromAction(::startLaunchSequence))
            .delay(300, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }

    private fun startLaunchSequence() {
        schedulerProvider.mainThread().scheduleDirect {
            if (!launchSequenceStarted) {
                continueLaunchSequence()
            }
        }
    }

    /**
     * Polls the next step and emits its event. A step whose condition fails is skipped for the
     * next one. Accept privacy, the tutorial and the launch ad resume the sequence themselves when
     * their screen or ad closes; rate us has no such report, so the next step follows it 300 ms
     * later, after its event has reached the main screen.
     */
    override fun continueLaunchSequence() {
        launchSequenceStarted = true
        if (!configsLoaded) {
            launchStepRequested = true
            return
        }
        val step = pollLaunchStep() ?: return
        ErrorLogger.log("launch step: ${step.type}")
        when (val event = getLaunchEvent(step)) {
            null -> continueLaunchSequence()
            is ShowFullScreenAd -> fullScreenAdEvents.onNext(event)
            is ShowRateUs -> {
                businessEvents.onNext(event)
                Completable.timer(300, TimeUnit.MILLISECONDS, schedulerProvider.mainThread())
                    .subscribe(::continueLaunchSequence)
                    .addDisposable()
            }
            else -> businessEvents.onNext(event)
        }
    }

    /**
     * The event of a launch step, or null when its condition fails or its type is unknown.
     */
    fun getLaunchEvent(step: LaunchStep): LaunchSequenceEvent? {
        return when (step.type) {
            LaunchStep.Type.ACCEPT_PRIVACY ->
                if (shouldShowPrivacyScreenOnBoot()) ShowAcceptPrivacy() else null
            LaunchStep.Type.TUTORIAL ->
                ShowTutorial(continueLaunchSequenceAfter = true)
            LaunchStep.Type.RATE_US ->
                if (shouldShowRateUsOnBoot()) ShowRateUs() else null
            LaunchStep.Type.INTERSTITIAL ->
                ShowFullScreenAd(
                    adMonetizationRemoteConfig.interstitialZoneId,
                    ShowFullScreenAd.AdType.INTERSTITIAL,
                    "launchSequence",
                    forceShow = true,
                    continueLaunchSequenceAfter = true
                )
            null -> null
        }
    }

    /**
     * The connected dialog shows when its config is enabled and the user has not chosen "don't
     * show again".
     */
    fun shouldShowConnectedDialog(config: ConnectedOnboardingRemoteConfig_9_0): Boolean {
        return config.isEnabled && !businessPreference.isConnectedDialogDisabled()
    }

    override fun markDontShowAgain() {
        businessPreference.setConnectedDialogDisabled()
    }

    /**
     * A user who has not accepted the terms is shown accept privacy instead; accepting connects
     * the selected server. Premium servers need a subscription, and with no billing nobody has
     * one, so only free servers connect; a premium one is answered with the grab-premium sheet.
     */
    override fun canConnect(server: Server): Boolean {
        if (!businessPreference.isTermsOfUseAccepted()) {
            businessEvents.onNext(ShowAcceptPrivacy())
            return false
        }
        if (!server.isFree) {
            businessEvents.onNext(ShowAccessPremium())
        }
        return server.isFree
    }

    /**
     * Asked just before a connect. When the ad config wants an interstitial before connecting, it
     * is requested here and true holds the connect back while it shows.
     */
    override fun isAdLoaded(): Boolean {
        if (!configsLoaded || !adMonetizationRemoteConfig.showInterstitialBeforeConnect) {
            return false
        }
        fullScreenAdEvents.onNext(
            ShowFullScreenAd(
                adMonetizationRemoteConfig.interstitialZoneId,
                ShowFullScreenAd.AdType.INTERSTITIAL,
                "showInterstitialBeforeConnect"
            )
        )
        return true
    }

    /**
     * The app-open ad on every return to the foreground, when the ad config says so.
     */
    override fun shouldShowAppOpenAd(): Boolean {
        return adMonetizationRemoteConfig.showAppOpenOnDidBecameActive
    }

    /**
     * While the in-app browser is open, an interstitial every showInterstitialOnSafariViewEverySeconds
     * seconds; none when the config leaves it unset.
     */
    override fun observeFullScreenAdClosed(): Observable<ShowFullScreenAd> {
        return remoteConfigRepository.getAdMonetizationConfig()
            .flatMapObservable { config ->
                val seconds = config.showInterstitialOnSafariViewEverySeconds?.toLong()
                    ?: return@flatMapObservable Observable.empty<ShowFullScreenAd>()
                Observable.interval(seconds, seconds, TimeUnit.SECONDS)
                    .map {
                        ShowFullScreenAd(
                            config.interstitialZoneId,
                            ShowFullScreenAd.AdType.INTERSTITIAL,
                            "showInterstitialOnSafariViewEverySeconds"
                        )
                    }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }
}
