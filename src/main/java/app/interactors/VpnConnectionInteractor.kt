/*
 * Ties network changes, interface config lookups and analytics together for a VPN connection.
 * Updating the config fetches it from the action handler, records it in analytics and then
 * completes. Observing disconnects turns each network type change into a Unit event and keeps only
 * the events that arrive while the VPN state is DISCONNECTED. Both streams run on the io scheduler
 * and deliver on the main thread.
 */
package app.interactors

import app.analytics.AnalyticsRepository
import app.ifconfig.ActionHandler
import app.network.NetworkStateSource
import scheduler.SchedulerProvider
import app.vpn.VpnRepository
import base.vpn.data.entities.IfConfig
import base.vpn.data.entities.NetworkType
import base.vpn.data.entities.VpnState
import io.reactivex.Completable
import io.reactivex.Observable

class VpnConnectionInteractor(
    private val vpnRepository: VpnRepository,
    private val networkStateSource: NetworkStateSource,
    private val ifConfigRepository: ActionHandler,
    private val analyticsRepository: AnalyticsRepository,
    private val schedulerProvider: SchedulerProvider
) {
    private fun sendIfConfig(model: IfConfig) {
        analyticsRepository.recordIfConfig(model)
    }

    /**
     * The network type itself is dropped, so subscribers learn only that a change happened.
     */
    private fun mapNetworkType(networkType: NetworkType) = Unit

    /**
     * The state is read as each event passes, so the check uses the current state, not the state
     * at subscription time.
     */
    private fun isDisconnected(event: Unit) = vpnRepository.state == VpnState.DISCONNECTED

    /**
     * A fetch error fails this Completable, unlike fetchIfConfig in VpnInteractor, which turns
     * errors into completion.
     */
    fun updateIfConfig(): Completable =
        ifConfigRepository.getIfConfig()
            .doAfterSuccess(::sendIfConfig)
            .ignoreElement()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    fun observeDisconnectedEvents(): Observable<Unit> =
        networkStateSource.observeNetworkType()
            .map(::mapNetworkType)
            .filter(::isDisconnected)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
}
