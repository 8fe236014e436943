package app.servers

import base.vpn.data.entities.server.Cluster
import base.vpn.data.entities.server.Server
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The servers of the user's account, the selected one, and the cluster to connect to.
 */
interface AppScheduler {

    fun getServers(): Single<List<Server>>

    /**
     * Stores the servers at once, on the calling thread.
     */
    fun saveServers(servers: List<Server>)

    /**
     * The selected server; without one, a server of the list is selected and stored.
     */
    fun getSelectedServer(): Single<Server>

    /**
     * Selects the server; subscribeServerRefresh then emits it with autoSelect as its reconnect flag.
     */
    fun saveServer(server: Server, autoSelect: Boolean): Completable

    fun subscribeServerRefresh(): Observable<Pair<Server, Boolean>>

    fun getCluster(protocol: String, portProtocol: String, nasIdentifier: String): Single<Cluster>
}
