/*
 * Each test boots the app through TaskHost.startMain under Robolectric and then reads the main
 * activity's views. The first test checks the connection fragment and the drawer fragment. The
 * second presses accept on the privacy screen and waits for a VPN connection. Fields fill in
 * asynchronously, so checks poll with Host.idleUntil instead of asserting right after start-up.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer.DrawerFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.ConnectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowVpnService
import storage.BusinessPreference

/** The main screen; accept privacy, the first launch step of a new user. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            // Runs once before any test of this class, so every test talks to the same API stub.
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The !! makes a missing view id fail at the lookup rather than as a text mismatch.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun mainShowsConnectionScreenAndDrawer() {
        val main = TaskHost.startMain().get()
        val screen = main.supportFragmentManager.findFragmentById(R.id.container) as ConnectionFragment
        val view = screen.requireView()
        val icon = view.findViewById<ImageView>(R.id.ivServerIcon)!!
        // startMain already waits for the server name; the icon's drawable can arrive later, so
        // the poll waits for both before the text asserts.
        Host.idleUntil { view.text(R.id.tvServerName).isNotEmpty() && icon.drawable != null }
        assertEquals("VPNHero", view.text(R.id.tvTitle))
        assertEquals(app.getString(R.string.connection_status_disconnected), view.text(R.id.tvStatus))
        // The same server ServersTest finds selected for a user who has not chosen one.
        assertEquals("United States", view.text(R.id.tvServerName))
        assertTrue(view.findViewById<View>(R.id.btnConnection)!!.isShown)
        assertTrue(view.findViewById<View>(R.id.btnRateUs)!!.isShown)
        val drawer = main.supportFragmentManager.findFragmentById(R.id.drawerFragment)
        assertTrue(drawer is DrawerFragment && drawer.view != null)
    }

    @Test
    fun acceptStoresTermsAndConnectsSelectedServer() {
        // With a null prepare result, VpnService.prepare reports that no consent screen is needed,
        // so the connection can start without a system dialog.
        ShadowVpnService.setPrepareResult(null)
        val main = TaskHost.startMain().get()
        val privacy = Host.next(AcceptPrivacyActivity::class.java)
        privacy.get().findViewById<View>(R.id.btnSubmit)!!.performClick()
        assertTrue(privacy.get().isFinishing)
        assertTrue(BusinessPreference(app).isTermsOfUseAccepted())
        // Robolectric does not drive a finished activity's lifecycle on its own, so the privacy
        // screen is torn down by hand before the main screen is read.
        privacy.pause().stop().destroy()
        val status = main.findViewById<TextView>(R.id.tvStatus)!!
        Host.idleUntil { status.text.toString() == app.getString(R.string.connection_status_connected) }
    }
}
