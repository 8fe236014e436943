/*
 * Holds app-level business state for one lifecycle. Construction records the install time if none
 * is stored, and reads and then advances the stored session count. Each ON_START may push an
 * app-open ad request. acceptTermsOfUse feeds businessEvents, which is read through
 * getBusinessEvents, and the start observer feeds fullScreenAdEvents, which is read through
 * observeFullScreenAd. pollLaunchStep drains launchSteps from the front.
 */
package base.vpn.domain.interactors

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import base.vpn.data.entities.business.BusinessEvent
import base.vpn.data.entities.business.ShowFullScreenAd
import base.vpn.data.entities.business.TermsOfUseAccepted
import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import base.vpn.data.entities.firebase.LaunchStep
import storage.BusinessPreference
import app.interactors.BusinessEventRepository
import logging.ErrorLogger
import remoteconfig.RemoteConfigSource
import io.reactivex.Observable
import scheduler.SchedulerProvider
import io.reactivex.subjects.PublishSubject
import app.vpn.VpnRepository
import java.util.concurrent.TimeUnit

abstract class BaseBusinessInteractor constructor(
    lifecycle: Lifecycle,
    val vpnRepository: VpnRepository,
    val remoteConfigRepository: RemoteConfigSource,
    val businessPreference: BusinessPreference,
    val schedulerProvider: SchedulerProvider
) : CompositeInteractor(lifecycle),
    BusinessEventRepository {

    /**
     * These subjects keep no replay, so an event emitted while nobody is subscribed is lost.
     */
    val businessEvents = PublishSubject.create<BusinessEvent>()
    val fullScreenAdEvents = PublishSubject.create<ShowFullScreenAd>()

    /**
     * Holds the stored count as read before this launch's increment.
     */
    var sessionNumber: Int = 0
        set(value) {
            ErrorLogger.log("session number is: $value")
            field = value
        }

    val launchSteps = mutableListOf<LaunchStep>()

    lateinit var adMonetizationRemoteConfig: AdMonetizationRemoteConfig

    init {

        saveInstallTimeIfAbsent()
        initSessionNumber()

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // This check comes first, so shouldShowAppOpenAd is never called and the config is
                // never read before the config is assigned.
                if (::adMonetizationRemoteConfig.isInitialized && shouldShowAppOpenAd()) {
                    fullScreenAdEvents.onNext(
                        ShowFullScreenAd(
                            adMonetizationRemoteConfig.appOpenedZoneId,
                            ShowFullScreenAd.AdType.APP_OPEN,
                            "showAppOpenOnDidBecameActive"
                        )
                    )
                }
            }
        })
    }

    abstract fun shouldShowAppOpenAd(): Boolean

    /**
     * Events arrive 300 ms late on the main thread. subscribeOn only moves the subscription to the
     * subject onto the io scheduler.
     */
    override fun getBusinessEvents(): Observable<BusinessEvent> {
        return businessEvents
            .delay(300, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
    }

    /**
     * Requests arriving within 100 ms of each other collapse into the last one; earlier ones in
     * the burst are dropped. Subscribed at once on the caller's thread, so a screen that attaches
     * just before ON_START hears the app-open request.
     */
    override fun observeFullScreenAd(): Observable<ShowFullScreenAd> {
        return fullScreenAdEvents
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.mainThread())
    }

    fun initSessionNumber() {
        // Example: storage holds 2, so sessionNumber is 2 and storage becomes 3 for the next
        // launch.
        sessionNumber = businessPreference.getSessionNumber()
        businessPreference.incrementSessionNumber()
    }

    fun shouldShowPrivacyScreenOnBoot(): Boolean {
        val result = !businessPreference.isTermsOfUseAccepted()
        ErrorLogger.log("should show privacy screen on boot: $result")
        return result
    }

    fun shouldShowRateUsOnBoot(): Boolean {
        // True on the one launch whose stored count read 2, as long as the counter only grows.
        val result = sessionNumber == 2
        ErrorLogger.log("should show rate us on boot: $result")
        return result
    }

    fun saveInstallTimeIfAbsent() {
        if (!businessPreference.hasInstallTime()) {
            // Only the first stored time is ever kept.
            businessPreference.setInstallTime(System.currentTimeMillis())
        }
    }

    // Removes and returns the first pending launch step, or null when none is left.
    fun pollLaunchStep(): LaunchStep? {
        return launchSteps.getOrNull(0)?.also {
            // Removal works by equality and finds index 0 first, so later duplicates of the same
            // step stay in the list.
            launchSteps.remove(it)
        }
    }

    override fun updateBusinessPreference() {
        businessPreference.update()
    }

    override fun acceptTermsOfUse() {
        // The flag is persisted before the event is emitted, so subscribers reacting to
        // TermsOfUseAccepted already see shouldShowPrivacyScreenOnBoot return false.
        businessPreference.setTermsOfUseAccepted()
        businessEvents.onNext(TermsOfUseAccepted)
    }
}
