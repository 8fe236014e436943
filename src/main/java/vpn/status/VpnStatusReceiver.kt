/*
 * Receives broadcasts, pulls the VpnNotification stored under PREF_KEY and passes it to the
 * subclass's onVpnStatus.
 */
package vpn.status

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Vpn Status Broadcast Receiver with easy callbacks. */
abstract class VpnStatusReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra or one of another type becomes null, so no callback is made.
        val notification = intent.getSerializableExtra(PREF_KEY) as? VpnNotification
        if (notification != null) onVpnStatus(context, notification)
    }

    /** Callback for vpnStatus updates. */
    abstract fun onVpnStatus(context: Context, vpnNotification: VpnNotification)

    companion object {
        const val PREF_KEY = "PREF_KEY"
    }
}
