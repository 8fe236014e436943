package base.vpn.data.vpn

import android.content.Context
import android.net.VpnService
import androidx.lifecycle.Lifecycle
import app.vpn.VpnConnection
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.server.Cluster
import tunnel.Tunnel

/**
 * An OpenVPN connection to a cluster. Until Android grants the VPN permission, connect hands the
 * permission intent to the intent listener and starts nothing; once granted, it starts the tunnel
 * with the cluster's host and port.
 */
class OpenVpnConnection(
    lifecycle: Lifecycle,
    private val context: Context
) : VpnConnection {

    private val tunnel = Tunnel(Cluster.PROTOCOL_OPENVPN)
    private var listener: VpnConnection.Listener? = null
    private var intentCallback: VpnConnection.IntentCallback? = null

    override fun setListener(listener: VpnConnection.Listener) {
        this.listener = listener
    }

    override fun setIntentListener(callback: VpnConnection.IntentCallback) {
        intentCallback = callback
    }

    override fun getState(): VpnState = tunnel.state.toVpnState()

    override fun connect(cluster: Cluster) {
        val permission = VpnService.prepare(context)
        if (permission != null) {
            intentCallback?.onIntent(permission)
            return
        }
        val settings = cluster.vpnProtocol
        val profile = Tunnel.Profile(
            gateway = settings.host,
            port = settings.port ?: DEFAULT_PORT,
            username = settings.username,
            password = settings.password
        )
        tunnel.start(profile, TunnelListener(listener))
    }

    override fun disconnect() {
        tunnel.stop()
    }

    private companion object {
        const val DEFAULT_PORT = 1194
    }
}

/** Passes the tunnel's states and errors on to a connection's listener. */
internal class TunnelListener(private val listener: VpnConnection.Listener?) : Tunnel.Listener {

    override fun onStateChanged(state: Tunnel.State) {
        listener?.onStateChanged(state.toVpnState())
    }

    override fun onError(message: String) {
        listener?.onError(message)
    }
}

internal fun Tunnel.State.toVpnState(): VpnState = when (this) {
    Tunnel.State.DISCONNECTED -> VpnState.DISCONNECTED
    Tunnel.State.CONNECTING -> VpnState.CONNECTING
    Tunnel.State.CONNECTED -> VpnState.CONNECTED
}
