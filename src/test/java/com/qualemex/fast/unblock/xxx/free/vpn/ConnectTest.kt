/*
 * Drives connecting and disconnecting against the local API server under Robolectric. It goes
 * through the main screen's button and status text, the VPN permission result and the connection
 * button's animations. It also calls the business interactor and VPN repository directly, taken
 * from a fresh VPN component. ShadowVpnService.setPrepareResult(null) makes VpnService.prepare
 * report that no permission dialog is needed, and a test that doesn't set it sees a permission
 * request first. Each wait goes through Host.idleUntil, which moves the main looper forward with
 * the wall clock and fails after 30 seconds by default.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.prefs.ServerPreference
import app.vpn.VpnRepository
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.business.ShowAccessPremium
import base.vpn.data.entities.business.ShowAcceptPrivacy
import base.vpn.data.entities.business.TermsOfUseAccepted
import base.vpn.data.entities.server.Cluster
import base.vpn.data.entities.server.Server
import base.vpn.domain.interactors.BaseBusinessInteractor
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.view.ConnectionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import storage.BusinessPreference
import tunnel.Tunnel
import vpn.VpnDependencies
import java.security.KeyStore
import java.time.Duration

/**
 * Returns "" when the view is missing, is not shown (hidden itself or through an ancestor) or has
 * null text, so a comparison never throws.
 */
internal fun Activity.shownText(id: Int): String = findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString().orEmpty()

/**
 * Compares with the resource string resolved by the activity, so it works in the activity's
 * locale.
 */
internal fun Activity.showsStatus(state: Int) = shownText(R.id.tvStatus) == getString(state)

/** Taps the connect button (its clicks are throttled to one a second) and waits for CONNECTED. */
internal fun connectVpn(main: MainActivity) {
    // The button may drop a tap that comes within a second of the previous one, so callers space
    // out their taps.
    main.findViewById<View>(R.id.btnConnection)!!.performClick()
    Host.idleUntil { main.showsStatus(R.string.connection_status_connected) }
}

/** Connect and disconnect, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {

    /**
     * Starts the API server once per class, before any test in it runs.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each read builds a new VPN component from default VpnDependencies. The cast throws
     * ClassCastException if the servers presenter's interactor is not a BaseBusinessInteractor.
     */
    private val business
        get() = ApplicationLauncher.appComponent.createVpnComponent(VpnDependencies())
            .getServersPresenter().businessInteractor as BaseBusinessInteractor

    @Test
    fun connectThenDisconnect() {
        // Accepting the terms first keeps canConnect from emitting ShowAcceptPrivacy in place of
        // connecting, as the canConnect test shows.
        BusinessPreference(app).setTermsOfUseAccepted()
        ShadowVpnService.setPrepareResult(null)
        val main = TaskHost.startMain().get()
        val start = TaskHost.mark()
        // Removes the CA entry first and ignores any failure (for example when the entry or the
        // store is absent). The later getCertificate check then proves that this connect installed
        // the entry.
        runCatching { KeyStore.getInstance("LocalCertificateStore").apply { load(null) }.deleteEntry("strongswan_ca") }
        val button = main.findViewById<View>(R.id.btnConnection)!!

        button.performClick()
        Host.idleUntil { main.showsStatus(R.string.connection_status_connecting) }
        // The test requires the button to be disabled while the status reads connecting.
        assertFalse(button.isEnabled)
        Host.idleUntil { main.showsStatus(R.string.connection_status_connected) }
        // The timer only has to move past its zero reading, which takes at least a second of
        // looper time after CONNECTED.
        Host.idleUntil { main.shownText(R.id.tv_connected_timer).let { it.isNotEmpty() && it != "00:00:00" } }

        listOf("serverConnectAttempted", "serverConnected").forEach { assertTrue(it, TaskHost.tracked(start, it).isNotEmpty()) }
        // the server has no protocol settings: remote config's are used for the cluster
        assertTrue(TaskHost.tracked(start, "protocolSettingsChanged").first()!!.contains("\"vpn_protocol\":\"ikev2\""))
        val store = KeyStore.getInstance("LocalCertificateStore").apply { load(null) }
        assertNotNull(store.getCertificate("strongswan_ca"))

        button.performClick()
        Host.idleUntil { main.showsStatus(R.string.connection_status_disconnected) }
        listOf("serverDisconnectAttempted", "serverDisconnected").forEach { assertTrue(it, TaskHost.tracked(start, it).isNotEmpty()) }
    }

    @Test
    fun permissionIsAskedFirstCancelStaysDisconnectedOkConnects() {
        BusinessPreference(app).setTermsOfUseAccepted()
        val main = TaskHost.startMain().get()
        val button = main.findViewById<View>(R.id.btnConnection)!!

        button.performClick()
        // No prepare result was set before this tap, so the tap asks for permission first, and
        // this delivers a cancel to that request.
        shadowOf(main).receiveResult(permissionRequest(main), Activity.RESULT_CANCELED, null)
        val canceledAt = System.currentTimeMillis()
        // Waits past the tunnel handshake time plus 500 ms, so a connection started despite the
        // cancel would have had time to finish before the status is checked.
        Host.idleUntil { System.currentTimeMillis() - canceledAt > Tunnel.HANDSHAKE_MILLIS + 500 }
        assertTrue(main.showsStatus(R.string.connection_status_disconnected))
        assertTrue(button.isEnabled)

        button.performClick()
        val request = permissionRequest(main)
        // The prepare result is set before OK is delivered, so the prepare check made after OK
        // finds the permission granted.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null)
        Host.idleUntil { main.showsStatus(R.string.connection_status_connected) }
    }

    @Test
    fun aFailedServerLookupDoesNotBlockTheNextConnect() {
        BusinessPreference(app).setTermsOfUseAccepted()
        ShadowVpnService.setPrepareResult(null)
        val main = TaskHost.startMain().get()
        val servers = ServerPreference(app)
        // Kept so the list can be restored after the failed lookup.
        val stored = servers.getServers()
        // no servers and no selection: the lookup fails
        servers.setServers(emptyList())
        servers.putString("selected_server", null)
        main.findViewById<View>(R.id.btnConnection)!!.performClick()
        val tappedAt = System.currentTimeMillis()
        // 1.5 s covers the failed lookup and also the button's one-second click throttle, so
        // connectVpn's tap is not dropped.
        Host.idleUntil { System.currentTimeMillis() - tappedAt > 1500 }
        servers.setServers(stored)
        connectVpn(main)
    }

    /** Set without animation (as when the screen comes back), a state shows in full whatever ran before. */
    @Test
    fun buttonSetWithoutAnimationShowsItsFullSizeIcon() {
        // A bare activity hosts the button on its own, so only these calls set its state.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = ConnectionButton(activity, null).also { activity.setContentView(it) }
        val looper = shadowOf(Looper.getMainLooper())

        // connecting shrinks the disconnected icon away
        button.setConnectionState(VpnState.CONNECTING, true)
        // Two seconds of looper time let the connecting animation run to its end before the state
        // is set without animation.
        looper.idleFor(Duration.ofSeconds(2))
        button.setConnectionState(VpnState.DISCONNECTED, false)
        val icon = button.findViewById<View>(R.id.iv_disconnected_icon)!!
        assertEquals(listOf(1f, 1f, 0f), listOf(icon.scaleX, icon.scaleY, icon.rotation))

        // disconnecting fades the shield away
        button.setConnectionState(VpnState.CONNECTED, false)
        button.setConnectionState(VpnState.DISCONNECTED, true)
        looper.idleFor(Duration.ofSeconds(2))
        button.setConnectionState(VpnState.CONNECTING, false)
        button.setConnectionState(VpnState.CONNECTED, false)
        val shield = button.findViewById<View>(R.id.vg_connected)!!
        // All three values must be back at 1, although the disconnect animation had faded and
        // scaled the shield.
        assertEquals(listOf(1f, 1f, 1f), listOf(shield.alpha, shield.scaleX, shield.scaleY))
    }

    @Test
    fun canConnectNeedsAcceptedTermsAndAFreeServerForAnUnpaidUser() {
        val business = business
        // test() subscribes a TestObserver, which records, in order, every event emitted from this
        // point on.
        val events = business.businessEvents.test()
        assertFalse(business.canConnect(server("us-free-1", premium = false)))
        // With the terms not yet accepted, canConnect returns false and emits exactly one
        // ShowAcceptPrivacy.
        assertEquals(listOf(ShowAcceptPrivacy::class), events.values().map { it::class })

        business.acceptTermsOfUse()
        assertTrue(business.canConnect(server("us-free-1", premium = false)))
        assertFalse(business.canConnect(server("gb-prem-1", premium = true)))
        // a premium server asks for premium instead
        assertEquals(listOf(ShowAcceptPrivacy::class, TermsOfUseAccepted::class, ShowAccessPremium::class), events.values().map { it::class })
    }

    @Test
    fun vpnRepositoryStatesAndConnectionTime() {
        val repository: VpnRepository = business.vpnRepository
        // Records every state change, so assertValues can check the whole sequence at the end.
        val states = repository.subscribeVpnState().test()

        ShadowVpnService.setPrepareResult(null)
        // the timer counts only once connected
        repository.connect(cluster(Cluster.PROTOCOL_OPENVPN, host = "nyc.us.vpn.example"))
        assertEquals(VpnState.CONNECTING, repository.state)
        assertEquals(0L, repository.subscribeConnectionTime().blockingFirst())
        // Advancing the looper by exactly the handshake time moves the state from CONNECTING to
        // CONNECTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Tunnel.HANDSHAKE_MILLIS))
        assertEquals(VpnState.CONNECTED, repository.state)
        // The test relies on 20 ms of real time passing to make the reported connection time
        // positive.
        Thread.sleep(20)
        assertTrue(repository.subscribeConnectionTime().blockingFirst() > 0)

        // the other protocol takes over: the up connection goes down first
        repository.connect(cluster(Cluster.PROTOCOL_IKEV2, host = "fra.de.vpn.example"))
        repository.disconnect()
        // Switching protocol while connected gives DISCONNECTED and then CONNECTING. A disconnect
        // before that handshake ends goes straight to DISCONNECTED, with no second CONNECTED.
        states.assertValues(
            VpnState.CONNECTING, VpnState.CONNECTED,
            VpnState.DISCONNECTED, VpnState.CONNECTING, VpnState.DISCONNECTED
        )
        assertEquals(VpnState.DISCONNECTED, repository.state)
    }

    /** The next activity started for a result (plain starts, such as the tutorial's, have none). */
    private fun permissionRequest(main: MainActivity): Intent {
        var request: Intent? = null
        Host.idleUntil {
            // Drains the started-for-result intents in order and keeps the first one whose request
            // code is not -1.
            request = generateSequence { shadowOf(main).nextStartedActivityForResult }
                .firstOrNull { it.requestCode != -1 }?.intent
            request != null
        }
        // Non-null here, because idleUntil throws on timeout instead of returning.
        return request!!
    }

    /**
     * The category name, Premium or Free, follows the premium flag; the other text fields reuse
     * the id, and the remaining fields are null.
     */
    private fun server(id: String, premium: Boolean) = Server(
        id, id, null, id, premium, null, Server.Category(if (premium) "Premium" else "Free", 1),
        Server.Location("us"), null
    )

    /**
     * Only the protocol and the host vary between clusters; the credentials are fixed.
     */
    private fun cluster(protocol: String, host: String) = Cluster(
        Cluster.VpnProtocol(protocol, host, null, "user", "secret", null, null)
    )
}
