/*
 * Keeps the server list and the chosen server in serverPreference, works out the selected server,
 * tells subscribers of each saved selection, and asks the API for a cluster.
 */
package app.servers

import api.ApiFactory
import app.prefs.PreferenceStore
import app.prefs.ServerPreference
import base.vpn.data.entities.processApiResponse
import base.vpn.data.entities.server.Cluster
import base.vpn.data.entities.server.Server
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class AppServersRepository(
    private val apiFactory: ApiFactory,
    private val serverPreference: ServerPreference,
    private val userPreference: PreferenceStore
) : AppScheduler {

    /**
     * Keeps no value: a subscriber hears only selections saved after it subscribes.
     */
    private val serverRefreshSubject = PublishSubject.create<Pair<Server, Boolean>>()

    override fun getServers(): Single<List<Server>> =
        Single.fromCallable { serverPreference.getServers() }

    override fun saveServers(servers: List<Server>) {
        serverPreference.setServers(servers)
    }

    /**
     * The stored selection is looked up in the current list so it carries the latest data. Without
     * a selection the first free server is chosen, else the first one; no servers is an error.
     */
    override fun getSelectedServer(): Single<Server> =
        Single.fromCallable {
            val servers = serverPreference.getServers()
            val selected = serverPreference.getSelectedServer()
            // A stored id missing from the list still returns the stored server, not a new pick.
            servers.firstOrNull { it.id == selected?.id }
                ?: selected
                ?: autoSelectServer(servers)
        }

    private fun autoSelectServer(servers: List<Server>): Server {
        // For [premium A, free B] this picks B, and for [premium A] it picks A; an empty list
        // throws, which fromCallable delivers as the Single's error.
        val server = servers.firstOrNull { it.isFree }
            ?: servers.firstOrNull()
            ?: throw NoSuchElementException("No servers to select")
        // Stored, so later calls return the same server.
        serverPreference.setSelectedServer(server)
        return server
    }

    override fun saveServer(server: Server, autoSelect: Boolean): Completable =
        Completable.fromAction {
            serverPreference.setSelectedServer(server)
            serverRefreshSubject.onNext(server to autoSelect)
        }

    override fun subscribeServerRefresh(): Observable<Pair<Server, Boolean>> = serverRefreshSubject

    override fun getCluster(protocol: String, portProtocol: String, nasIdentifier: String): Single<Cluster> =
        Single.defer {
            // Inside defer, the user id is read and the request built only when subscribed.
            apiFactory.clusterApi()
                .getCluster(userPreference.getUserId()!!, nasIdentifier, protocol, portProtocol)
                .processApiResponse()
        }
}
