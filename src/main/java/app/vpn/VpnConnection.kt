/*
 * Abstracts one VPN backend. Callers register a state and error listener and an intent callback,
 * read the current VpnState, then connect to a Cluster, which may throw IOException, or
 * disconnect.
 */
package app.vpn

import android.content.Intent
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.server.Cluster
import java.io.IOException

interface VpnConnection {

    fun setListener(listener: Listener)

    fun setIntentListener(callback: IntentCallback)

    fun getState(): VpnState

    @Throws(IOException::class)
    fun connect(cluster: Cluster)

    fun disconnect()

    interface Listener {

        fun onStateChanged(state: VpnState)

        fun onError(data: String)
    }

    interface IntentCallback {

        fun onIntent(intent: Intent)
    }
}
