// Stands in for the VPN engines (the OpenVPN and the strongSwan tunnel), which need a device: a
// plain tunnel that comes up from the settings it is given. With a gateway it goes CONNECTING,
// then CONNECTED after a short handshake on the main thread; without one it reports an error and
// DISCONNECTED. stop() takes it DISCONNECTED. It opens no socket and sends nothing off this machine.
package tunnel

import android.os.Handler
import android.os.Looper
import android.util.Log

class Tunnel(private val engine: String) {

    enum class State { DISCONNECTED, CONNECTING, CONNECTED }

    interface Listener {
        fun onStateChanged(state: State)
        fun onError(message: String)
    }

    /** Where the tunnel goes: the gateway's address and port, and the credentials if any. */
    data class Profile(
        val gateway: String?,
        val port: Int?,
        val username: String? = null,
        val password: String? = null
    )

    @Volatile
    var state = State.DISCONNECTED
        private set

    private var listener: Listener? = null
    private var handler: Handler? = null
    private val handshake = Any()

    fun start(profile: Profile, listener: Listener) {
        cancelHandshake()
        this.listener = listener
        val gateway = profile.gateway
        val port = profile.port
        if (gateway.isNullOrBlank()) {
            val message = "$engine: no gateway in the settings ($profile)"
            Log.w(TAG, message)
            state = State.DISCONNECTED
            listener.onError(message)
            listener.onStateChanged(State.DISCONNECTED)
            return
        }
        moveTo(State.CONNECTING)
        val main = Handler(Looper.getMainLooper())
        handler = main
        main.postAtTime({ moveTo(State.CONNECTED) }, handshake, android.os.SystemClock.uptimeMillis() + HANDSHAKE_MILLIS)
        Log.i(TAG, "$engine: connecting to $gateway${port?.let { ":$it" } ?: ""}")
    }

    fun stop() {
        cancelHandshake()
        if (state != State.DISCONNECTED) {
            moveTo(State.DISCONNECTED)
        }
    }

    private fun cancelHandshake() {
        handler?.removeCallbacksAndMessages(handshake)
        handler = null
    }

    private fun moveTo(newState: State) {
        state = newState
        Log.i(TAG, "$engine: $newState")
        listener?.onStateChanged(newState)
    }

    companion object {
        private const val TAG = "Tunnel"
        /** How long the handshake takes between CONNECTING and CONNECTED. */
        const val HANDSHAKE_MILLIS = 1000L
    }
}
