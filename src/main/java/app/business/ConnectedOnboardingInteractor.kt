/*
 * Extends VpnInteractor, passing every constructor dependency through unchanged, and adds one read
 * of the connected-onboarding remote config. That read is subscribed on the io scheduler and
 * delivered on the main thread, so its result can be used on views directly.
 */
package app.business

import app.analytics.AnalyticsRepository
import app.ifconfig.ActionHandler
import app.interactors.VpnInteractor
import app.servers.AppScheduler
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import device.DeviceInfoRepository
import io.reactivex.Single
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider
import storage.StorageRepository
import user.session.UserRepository

/**
 * The splash's interactor: what VpnInteractor does, and the connected-onboarding config whose
 * icons the splash prefetches.
 */
class ConnectedOnboardingInteractor(
    remoteConfigRepository: RemoteConfigSource,
    storageRepository: StorageRepository,
    ifConfigRepository: ActionHandler,
    deviceInfoRepository: DeviceInfoRepository,
    userRepository: UserRepository,
    serversRepository: AppScheduler,
    analyticsRepository: AnalyticsRepository,
    schedulerProvider: SchedulerProvider
) : VpnInteractor(
    remoteConfigRepository,
    storageRepository,
    ifConfigRepository,
    deviceInfoRepository,
    userRepository,
    serversRepository,
    analyticsRepository,
    schedulerProvider
) {

    /**
     * remoteConfigRepository and schedulerProvider are the superclass's members. Each subscription
     * queries the config source again, and an error from it reaches the subscriber unchanged.
     */
    fun getConnectedOnboardingConfig(): Single<ConnectedOnboardingRemoteConfig_9_0> =
        remoteConfigRepository.getConnectedOnboardingConfig()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
}
