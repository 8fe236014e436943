/*
 * Moves the device's default network by putting Robolectric-shadowed capabilities on the active
 * network and calling each registered callback. The test then counts the requests the stub
 * ApiServer got on its ifConfig endpoint: a change should cause a fetch while disconnected and
 * none once connected. The second test registers an anonymous VpnStatusReceiver and sends two
 * broadcasts. Only the one carrying a VpnNotification extra should reach onVpnStatus.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import apistub.ApiServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import storage.BusinessPreference
import vpn.status.VpnNotification
import vpn.status.VpnStatusReceiver

/** Network change and the VPN status broadcast. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The device's default network moves to [transport], as the system reports it. */
    private fun changeNetwork(transport: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Robolectric's connectivity shadow supplies a default active network; the !! fails the
        // test if there is none.
        val network = connectivity.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        // The capabilities are stored before the callbacks run, so a callback that queries them
        // sees the new transport.
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // The shadow keeps the callbacks the app registered but does not fire them itself, so each
        // one is called directly.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
    }

    @Test
    fun networkChangeFetchesIfConfigOnlyWhileDisconnected() {
        BusinessPreference(app).setTermsOfUseAccepted()
        ShadowVpnService.setPrepareResult(null)
        val main = TaskHost.startMain().get()
        // The baseline is taken after start-up, so fetches made while launching are not counted.
        val fetches = ApiServer.ifConfigCalls.size

        changeNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        Host.idleUntil { ApiServer.ifConfigCalls.size > fetches }

        connectVpn(main)
        // Absence can't be awaited, so the test idles for over a second of real time and then
        // requires the count to be unchanged. For example, if connectedFetches is 3, the count
        // must still be 3 after 1000 ms.
        val connectedFetches = ApiServer.ifConfigCalls.size
        changeNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        val changedAt = System.currentTimeMillis()
        Host.idleUntil { System.currentTimeMillis() - changedAt > 1000 }
        assertEquals(connectedFetches, ApiServer.ifConfigCalls.size)
    }

    @Test
    fun statusReceiverGetsTheNotificationOfABroadcast() {
        val received = mutableListOf<VpnNotification>()
        val receiver = object : VpnStatusReceiver() {
            override fun onVpnStatus(context: Context, vpnNotification: VpnNotification) {
                received += vpnNotification
            }
        }
        val action = "${app.packageName}.VPN_STATUS"
        // The not-exported flag, together with setPackage on each intent, keeps the broadcast
        // inside the app's own package.
        app.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        val notification = VpnNotification(7, "openvpn_newstat", profileUuid = "uuid", profileLocalId = "local").apply {
            status = VpnNotification.ConnectionStatus.CONNECTED
            content = "Connected"
        }

        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra(VpnStatusReceiver.PREF_KEY, notification))
        // a broadcast without a notification reaches no callback
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        // Both broadcasts are dispatched on the main looper, so it is idled before the received
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // List equality also proves there was exactly one delivery, so the second broadcast
        // reached no callback.
        assertEquals(listOf(notification), received)
        assertEquals(VpnNotification.ConnectionStatus.CONNECTED, received.single().status)
        assertEquals("Connected", received.single().content)
    }
}
