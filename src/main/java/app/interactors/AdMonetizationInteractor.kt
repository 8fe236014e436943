/*
 * Wraps the remote config source's ad monetization config in a Single that logs each successful
 * result at debug level.
 */
package app.interactors

import timber.log.Timber
import scheduler.SchedulerProvider
import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import io.reactivex.Single
import remoteconfig.RemoteConfigSource

class AdMonetizationInteractor(
    private val remoteConfigRepository: RemoteConfigSource,
    private val schedulerProvider: SchedulerProvider
) {
    private fun logAdMonetizationConfig(config: AdMonetizationRemoteConfig) {
        Timber.d("getAdMonetizationRemoteConfig: $config")
    }

    /**
     * The fetch subscribes on the io scheduler and the result arrives on the main thread; errors
     * pass through without being logged.
     */
    fun getAdMonetizationConfig(): Single<AdMonetizationRemoteConfig> =
        remoteConfigRepository.getAdMonetizationConfig()
            .doOnSuccess(::logAdMonetizationConfig)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
}
