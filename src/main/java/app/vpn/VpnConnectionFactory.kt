/*
 * Creates a VpnConnection for either the OpenVPN or the strongSwan backend, passing the lifecycle
 * and context through unchanged; each call builds a new connection.
 */
package app.vpn

import android.content.Context
import androidx.lifecycle.Lifecycle
import base.vpn.data.vpn.OpenVpnConnection
import base.vpn.data.vpn.StrongswanVpnConnection

class VpnConnectionFactory {

    fun createOpenVpnConnection(lifecycle: Lifecycle, context: Context): VpnConnection {
        return OpenVpnConnection(lifecycle, context)
    }

    fun createStrongswanConnection(lifecycle: Lifecycle, context: Context): VpnConnection {
        return StrongswanVpnConnection(lifecycle, context)
    }
}
