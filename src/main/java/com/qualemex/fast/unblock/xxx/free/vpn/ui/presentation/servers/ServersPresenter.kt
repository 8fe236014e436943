/*
 * When the view first attaches, loads the server list together with the currently selected server.
 * A server tap records analytics, saves the choice and returns to the main screen. Both flows are
 * Rx subscriptions registered with the base presenter through addDisposable.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers

import base.vpn.data.entities.server.Server
import base.vpn.data.entities.server.ServerListItem
import base.vpn.presentation.ui.presentation.BasePresenter
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.ServerListInteractor
import io.reactivex.disposables.Disposable
import navigation.Router
import app.ui.doOnStartStop
import app.ui.zipPair
import servers.ServersView
import timber.log.Timber

class ServersPresenter constructor(
    val interactor: ServerListInteractor,
    val analyticsInteractor: AnalyticsTracker,
    val businessInteractor: BusinessEventRepository,
    val router: Router
) : BasePresenter<ServersView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadServers()
    }

    fun loadServers() {
        // Both sources are combined into one pair, so the view is updated only after the list and
        // the selected server have both arrived; a failure in either is only logged.
        val disposable: Disposable = zipPair(interactor.getServerListItems(),
            interactor.getSelectedServer())
            .doOnStartStop(
                onStartF = { viewState.showLoading() },
                onStopF = { viewState.hideLoading() },
            )
            .subscribe(
                { (servers: List<ServerListItem>, selectedServer: Server) ->
                    viewState.showServers(servers)
                    viewState.showSelectedServerId(selectedServer.id)
                },
                { ex ->
                    Timber.e(ex)
                }
            )
        disposable.addDisposable()
    }

    fun onServerClick(server: Server) {
        analyticsInteractor.trackServerSelected(server)
        saveSelectedServer(server)
    }

    fun saveSelectedServer(server: Server) {
        val id: String = server.id
        // Whether the server may be connected is decided synchronously, before the save starts,
        // and is passed along with it.
        val canConnect: Boolean = businessInteractor.canConnect(server)
        // The new selection is shown as soon as the save is subscribed, before it finishes; if the
        // save fails, the error is only logged, the highlight stays on the new server and no
        // navigation happens.
        val disposable: Disposable = interactor.saveServer(server, canConnect)
            .doOnSubscribe { disposable -> onSelectedServerSaved(id, disposable) }
            .subscribe(
                {
                    navigateToMain()
                },
                { ex: Throwable ->
                    Timber.e(ex)
                }
            )
        disposable.addDisposable()
    }

    private fun onSelectedServerSaved(id: String, disposable: Disposable) {
        viewState.showSelectedServerId(id)
    }

    private fun navigateToMain() {
        router.navigateToMain()
    }
}
