package app.vpn

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.server.Cluster
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import logging.ErrorLogger

/**
 * Drives the OpenVPN and the strongSwan connection and reports the one in use: its state, its
 * errors, the permission intents it needs shown, and how long it has been connected.
 */
class VpnRepository(
    lifecycle: Lifecycle,
    context: Context,
    vpnConnectionFactory: VpnConnectionFactory
) {

    private val openVpnConnection = vpnConnectionFactory.createOpenVpnConnection(lifecycle, context)
    private val strongswanConnection = vpnConnectionFactory.createStrongswanConnection(lifecycle, context)

    /**
     * The connection of the last connect; events of the other one are not reported.
     */
    private var activeConnection: VpnConnection = strongswanConnection

    private val stateSubject = PublishSubject.create<VpnState>()
    private val errorSubject = PublishSubject.create<String>()
    private val intentSubject = PublishSubject.create<Intent>()

    /**
     * When the current connection reached CONNECTED.
     */
    private var connectedAt = 0L

    val state: VpnState
        get() = activeConnection.getState()

    init {
        listOf(openVpnConnection, strongswanConnection).forEach { connection ->
            connection.setListener(ConnectionListener(connection))
            connection.setIntentListener(object : VpnConnection.IntentCallback {
                override fun onIntent(intent: Intent) {
                    intentSubject.onNext(intent)
                }
            })
        }
    }

    fun subscribeVpnState(): Observable<VpnState> = stateSubject

    fun subscribeVpnError(): Observable<String> = errorSubject

    fun subscribeIntents(): Observable<Intent> = intentSubject

    /**
     * Connects with the cluster's protocol, first disconnecting the other connection if it is up.
     * A connection that fails to start reports its message as an error and DISCONNECTED.
     */
    fun connect(cluster: Cluster) {
        val connection = if (cluster.vpnProtocol.protocol.equals(Cluster.PROTOCOL_OPENVPN, ignoreCase = true)) {
            openVpnConnection
        } else {
            strongswanConnection
        }
        if (activeConnection !== connection && activeConnection.getState() != VpnState.DISCONNECTED) {
            activeConnection.disconnect()
        }
        activeConnection = connection
        try {
            connection.connect(cluster)
        } catch (e: IOException) {
            ErrorLogger.log(e)
            errorSubject.onNext(e.message ?: e.toString())
            stateSubject.onNext(VpnState.DISCONNECTED)
        }
    }

    fun disconnect() {
        activeConnection.disconnect()
    }

    /**
     * Milliseconds since the connection came up, every second; 0 while not connected.
     */
    fun subscribeConnectionTime(): Observable<Long> =
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .map {
                if (state == VpnState.CONNECTED) System.currentTimeMillis() - connectedAt else 0L
            }

    private inner class ConnectionListener(private val connection: VpnConnection) : VpnConnection.Listener {

        override fun onStateChanged(state: VpnState) {
            if (connection !== activeConnection) {
                return
            }
            if (state == VpnState.CONNECTED) {
                connectedAt = System.currentTimeMillis()
            }
            stateSubject.onNext(state)
        }

        override fun onError(data: String) {
            if (connection === activeConnection) {
                errorSubject.onNext(data)
            }
        }
    }
}
