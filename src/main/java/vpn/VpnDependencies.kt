/*
 * Builds the server list's interactor from a scheduler source and a scheduler provider, and the
 * servers presenter from such an interactor plus analytics, business events and the router;
 * neither method keeps what it builds.
 */
package vpn

import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.ServerListInteractor
import app.servers.AppScheduler
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers.ServersPresenter
import navigation.Router
import scheduler.SchedulerProvider

/**
 * Module of VpnComponent: the servers presenter and its interactor, a new one on each call.
 */
class VpnDependencies {

    fun provideServerListInteractor(
        serversRepository: AppScheduler,
        schedulerProvider: SchedulerProvider
    ) = ServerListInteractor(serversRepository, schedulerProvider)

    fun provideServersPresenter(
        interactor: ServerListInteractor,
        analyticsInteractor: AnalyticsTracker,
        businessInteractor: BusinessEventRepository,
        router: Router
    ) = ServersPresenter(interactor, analyticsInteractor, businessInteractor, router)
}
