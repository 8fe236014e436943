package app.interactors

import ac.a_2
import scheduler.SchedulerProvider
import base.vpn.data.entities.firebase.AdMonetizationRemoteConfig
import r8.w_2
import remoteconfig.RemoteConfigSource

class AdMonetizationInteractor(
    private val remoteConfigRepository: RemoteConfigSource,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * The config is written through its string form.
     */
    private fun logAdMonetizationConfig(config: AdMonetizationRemoteConfig) {
        a_2.a.a("getAdMonetizationRemoteConfig: $config")
    }

    /**
     * Each config received from the remote config source is logged.
     */
    fun getAdMonetizationConfig(): w_2<AdMonetizationRemoteConfig> =
        remoteConfigRepository.getAdMonetizationConfig()
            .k(::logAdMonetizationConfig)
            .E(schedulerProvider.io())
            .v(schedulerProvider.ui())
}
