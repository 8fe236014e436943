package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.vpn.VpnRepository
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.business.ShowAcceptPrivacy
import base.vpn.data.entities.business.TermsOfUseAccepted
import base.vpn.data.entities.server.Cluster
import base.vpn.data.entities.server.Server
import base.vpn.domain.interactors.BaseBusinessInteractor
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import storage.BusinessPreference
import tracking.Tracking
import tunnel.Tunnel
import vpn.VpnDependencies
import java.security.KeyStore
import java.time.Duration

/** Starts the app from its launcher activity; returns the main screen once it shows the selected server. */
internal fun startMainScreen(): MainActivity {
    val main = TaskHost.startMain().get()
    idleRealTime { main.shownText(R.id.tvServerName).isNotEmpty() }
    return main
}

/** Idles the main looper with its clock following the wall clock (as on a device, where the tunnel's
 *  handshake and the app's Rx timers share one clock) until [done] holds. */
internal fun idleRealTime(seconds: Long = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    var last = System.currentTimeMillis()
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
        last = now
    }
}

internal fun Activity.shownText(id: Int): String = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString().orEmpty()

internal fun Activity.showsStatus(state: Int) = shownText(R.id.tvStatus) == getString(state)

/** Taps the connect button (its clicks are throttled to one a second) and waits for CONNECTED. */
internal fun connectVpn(main: MainActivity) {
    main.findViewById<View>(R.id.btnConnection)!!.performClick()
    idleRealTime { main.showsStatus(R.string.connection_status_connected) }
}

internal fun eventsSince(start: Int) = Tracking.getInstance().loggedEvents.drop(start)

/** Jobs 5 (connect and disconnect) and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private val business
        get() = ApplicationLauncher.appComponent.createVpnComponent(VpnDependencies())
            .getServersPresenter().businessInteractor as BaseBusinessInteractor

    @Test
    fun connectThenDisconnect() {
        BusinessPreference(app).setTermsOfUseAccepted()
        ShadowVpnService.setPrepareResult(null)
        val main = startMainScreen()
        val start = Tracking.getInstance().loggedEvents.size
        runCatching { KeyStore.getInstance("LocalCertificateStore").apply { load(null) }.deleteEntry("strongswan_ca") }
        val button = main.findViewById<View>(R.id.btnConnection)!!

        button.performClick()
        idleRealTime { main.showsStatus(R.string.connection_status_connecting) }
        assertFalse(button.isEnabled)
        idleRealTime { main.showsStatus(R.string.connection_status_connected) }
        idleRealTime { main.shownText(R.id.tv_connected_timer).let { it.isNotEmpty() && it != "00:00:00" } }

        val events = eventsSince(start)
        val names = events.map { it.name }
        assertTrue(names.toString(), names.containsAll(listOf("serverConnectAttempted", "protocolSettingsChanged", "serverConnected")))
        // the server has no protocol settings: remote config's are used for the cluster
        assertEquals("ikev2", events.first { it.name == "protocolSettingsChanged" }.properties.getString("vpn_protocol"))
        val store = KeyStore.getInstance("LocalCertificateStore").apply { load(null) }
        assertNotNull(store.getCertificate("strongswan_ca"))

        button.performClick()
        idleRealTime { main.showsStatus(R.string.connection_status_disconnected) }
        assertTrue(eventsSince(start).map { it.name }.containsAll(listOf("serverDisconnectAttempted", "serverDisconnected")))
    }

    @Test
    fun permissionIsAskedFirstCancelStaysDisconnectedOkConnects() {
        BusinessPreference(app).setTermsOfUseAccepted()
        val main = startMainScreen()
        val button = main.findViewById<View>(R.id.btnConnection)!!

        button.performClick()
        shadowOf(main).receiveResult(permissionRequest(main), Activity.RESULT_CANCELED, null)
        val canceledAt = System.currentTimeMillis()
        idleRealTime { System.currentTimeMillis() - canceledAt > Tunnel.HANDSHAKE_MILLIS + 500 }
        assertTrue(main.showsStatus(R.string.connection_status_disconnected))
        assertTrue(button.isEnabled)

        button.performClick()
        val request = permissionRequest(main)
        ShadowVpnService.setPrepareResult(null)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        idleRealTime { main.showsStatus(R.string.connection_status_connected) }
    }

    @Test
    fun canConnectNeedsAcceptedTermsAndAFreeServerForAnUnpaidUser() {
        val business = business
        val events = business.businessEvents.test()
        assertFalse(business.canConnect(server("us-free-1", premium = false)))
        assertEquals(listOf(ShowAcceptPrivacy::class), events.values().map { it::class })

        business.acceptTermsOfUse()
        assertTrue(business.canConnect(server("us-free-1", premium = false)))
        assertFalse(business.canConnect(server("gb-prem-1", premium = true)))
        assertEquals(listOf(ShowAcceptPrivacy::class, TermsOfUseAccepted::class), events.values().map { it::class })
    }

    @Test
    fun vpnRepositoryStatesErrorsAndConnectionTime() {
        val repository: VpnRepository = business.vpnRepository
        val states = repository.subscribeVpnState().test()
        val errors = repository.subscribeVpnError().test()

        ShadowVpnService.setPrepareResult(null)
        // a cluster without settings fails with an error
        repository.connect(cluster(Cluster.PROTOCOL_IKEV2, host = null))
        assertEquals(1, errors.valueCount())
        states.assertValues(VpnState.DISCONNECTED)

        // OpenVPN takes its gateway from the profile; the timer counts only once connected
        repository.connect(cluster(Cluster.PROTOCOL_OPENVPN, host = null, config = "client\nremote nyc.us.vpn.example 1194\n"))
        assertEquals(VpnState.CONNECTING, repository.state)
        assertEquals(0L, repository.subscribeConnectionTime().blockingFirst())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Tunnel.HANDSHAKE_MILLIS))
        assertEquals(VpnState.CONNECTED, repository.state)
        Thread.sleep(20)
        assertTrue(repository.subscribeConnectionTime().blockingFirst() > 0)

        // the other protocol takes over: the up connection goes down first
        repository.connect(cluster(Cluster.PROTOCOL_IKEV2, host = "fra.de.vpn.example"))
        repository.disconnect()
        states.assertValues(
            VpnState.DISCONNECTED, VpnState.CONNECTING, VpnState.CONNECTED,
            VpnState.DISCONNECTED, VpnState.CONNECTING, VpnState.DISCONNECTED
        )
        assertEquals(VpnState.DISCONNECTED, repository.state)
        assertEquals(1, errors.valueCount())
    }

    /** The next activity started for a result (plain starts, such as the tutorial's, have none). */
    private fun permissionRequest(main: MainActivity): Intent {
        var request: Intent? = null
        idleRealTime {
            request = generateSequence { shadowOf(main).nextStartedActivityForResult }
                .firstOrNull { it.requestCode != -1 }?.intent
            request != null
        }
        return request!!
    }

    private fun server(id: String, premium: Boolean) = Server(
        id, id, null, id, premium, null, Server.Category(if (premium) "Premium" else "Free", 1),
        Server.Location("us"), null
    )

    private fun cluster(protocol: String, host: String?, config: String? = null) = Cluster(
        Cluster.VpnProtocol(protocol, host, null, "user", "secret", config, null)
    )
}
