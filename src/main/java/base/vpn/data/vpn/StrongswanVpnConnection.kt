package base.vpn.data.vpn

import android.content.Context
import android.net.VpnService
import androidx.lifecycle.Lifecycle
import app.vpn.VpnConnection
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.server.Cluster
import tunnel.Tunnel

/**
 * A strongSwan (IKEv2) connection to a cluster. Until Android grants the VPN permission, connect
 * hands the permission intent to the intent listener and starts nothing; once granted, it starts
 * the tunnel with the cluster's host, port and credentials.
 */
class StrongswanVpnConnection(
    lifecycle: Lifecycle,
    private val context: Context
) : VpnConnection {

    private val tunnel = Tunnel(Cluster.PROTOCOL_IKEV2)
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
            port = settings.port,
            username = settings.username,
            password = settings.password
        )
        tunnel.start(profile, TunnelListener(listener))
    }

    override fun disconnect() {
        tunnel.stop()
    }
}
