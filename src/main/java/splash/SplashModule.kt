/*
 * Constructs the splash screen's interactor from seven collaborators plus the scheduler provider.
 * It also builds the presenter that pairs that interactor with the ad monetization interactor.
 */
package splash

import app.analytics.AnalyticsRepository
import device.DeviceInfoRepository
import app.ifconfig.ActionHandler
import app.interactors.AdMonetizationInteractor
import app.business.ConnectedOnboardingInteractor
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider
import app.servers.AppScheduler
import storage.StorageRepository
import user.session.UserRepository

class SplashModule {
    /**
     * Each call makes a new interactor, passing the arguments through in declaration order.
     */
    fun provideSplashInteractor(
        remoteConfigRepository: RemoteConfigSource,
        storageRepository: StorageRepository,
        ifConfigRepository: ActionHandler,
        deviceInfoRepository: DeviceInfoRepository,
        userRepository: UserRepository,
        serversRepository: AppScheduler,
        analyticsRepository: AnalyticsRepository,
        schedulerProvider: SchedulerProvider
    ) = ConnectedOnboardingInteractor(
        remoteConfigRepository,
        storageRepository,
        ifConfigRepository,
        deviceInfoRepository,
        userRepository,
        serversRepository,
        analyticsRepository,
        schedulerProvider
    )

    /**
     * Takes the interactor from provideSplashInteractor, so that one must be built first, and
     * returns a new presenter on each call.
     */
    fun providePresenter(
        interactor: ConnectedOnboardingInteractor,
        monetizationInteractor: AdMonetizationInteractor
    ) =
        com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashPresenter(
            interactor,
            monetizationInteractor
        )
}
