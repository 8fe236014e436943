/*
 * Checks the dialog shown after a connect. Its app rows follow the connected-onboarding config in
 * order. Censored apps ask for confirmation first, apps open through the in-app browser or an
 * ACTION_VIEW intent, and the close buttons differ in whether the dialog returns after the next
 * connect. connected() reaches the connected screen by accepting the terms with the permission
 * already granted, and reconnect() cycles the connect button. shownDialog() and closed() poll the
 * fragment manager for the "ConnectedDialogFragment" tag.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.vpn.domain.interactors.BaseBusinessInteractor
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected.ConnectedDialogFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import storage.BusinessPreference

/** The dialog after connecting, with the apps of the connected-onboarding config. */
@RunWith(RobolectricTestRunner::class)
class ConnectedDialogTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    /**
     * JUnit creates a new instance for each test, so each test's tracked counts are read against
     * its own mark.
     */
    private val mark = TaskHost.mark()

    /** Main with the selected server connected, as accepting the terms does (VPN permission granted). */
    private fun connected(): MainActivity {
        ShadowVpnService.setPrepareResult(null)
        val main = TaskHost.startMain().get()
        main.presenter.businessInteractor.acceptTermsOfUse()
        return main
    }

    private fun status(main: MainActivity) = main.findViewById<TextView>(R.id.tvStatus)!!.text.toString()

    /** The connect button: disconnect, then connect again; each click once its click throttle has passed. */
    private fun reconnect(main: MainActivity) {
        val button = main.findViewById<View>(R.id.btnConnection)!!
        // The status texts are the English strings; each step waits for its text before the next
        // click.
        for (next in listOf("Not connected", "Connected")) {
            // Passing 1.1 s gets past the button's one-second click throttle before each tap.
            TaskHost.pass(1100)
            button.performClick()
            Host.idleUntil { status(main) == next }
        }
    }

    private fun shownDialog(main: MainActivity): ConnectedDialogFragment {
        var dialog: ConnectedDialogFragment? = null
        Host.idleUntil {
            // The fragment can be found before its dialog is showing, so both are checked.
            dialog = main.supportFragmentManager.findFragmentByTag("ConnectedDialogFragment") as ConnectedDialogFragment?
            dialog?.dialog?.isShowing == true
        }
        return dialog!!
    }

    private fun closed(main: MainActivity) =
        Host.idleUntil { main.supportFragmentManager.findFragmentByTag("ConnectedDialogFragment") == null }

    /**
     * Each app row is tagged with its config id as a string, so findViewWithTag finds a row by id.
     */
    private fun ConnectedDialogFragment.app(id: Int) = binding.vgApps.findViewWithTag<View>("$id")

    /**
     * The confirmation for a censored app is taken as the most recently shown dialog.
     */
    private fun warning() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Blocks on the config request; the list check below depends on the order of items.
     */
    private fun config(main: MainActivity) = TaskHost.await(
        (main.presenter.businessInteractor as BaseBusinessInteractor).remoteConfigRepository.getConnectedOnboardingConfig()
    ).items

    @Test
    fun appsOpenAndTheDialogCloses() {
        val main = connected()
        val apps = config(main)
        // first throws NoSuchElementException if the config has no such app, which fails the test
        // early.
        val censored = apps.first { it.censoredIconStorageName != null }
        val other = apps.first { it.censoredIconStorageName == null && !it.explicitContent }
        val dialog = shownDialog(main)
        // Each row's second child is the TextView with the app's name.
        assertEquals(apps.map { it.name }, (0 until dialog.binding.vgApps.childCount).map {
            ((dialog.binding.vgApps.getChildAt(it) as ViewGroup).getChildAt(1) as TextView).text.toString()
        })

        // a censored app asks first; yes shows it uncensored and keeps the dialog
        dialog.app(censored.id).performClick()
        warning().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the posted work of the click, so the event count and the dialog state are
        // settled before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, TaskHost.tracked(mark, "explicitContentConfirmed").size)
        assertTrue(dialog.dialog!!.isShowing)
        // uncensored, its explicit content opens in the in-app browser and the dialog closes
        dialog.app(censored.id).performClick()
        // Waits for a started intent aimed at InAppBrowserActivity.
        val browser = TaskHost.started { it.component?.className == InAppBrowserActivity::class.java.name }
        assertEquals(censored.appLinkFallbackUrl, browser.getStringExtra("url"))
        closed(main)

        // after the next connect another app opens in the browser
        reconnect(main)
        shownDialog(main).app(other.id).performClick()
        // An app that is neither censored nor explicit opens its fallback URL as an ACTION_VIEW
        // intent instead of in the in-app browser.
        assertEquals(other.appLinkFallbackUrl, TaskHost.started { it.action == Intent.ACTION_VIEW }.dataString)
        closed(main)
    }

    /** The connected-dialog rule: it shows after each connect until "don't show again". */
    @Test
    fun laterAndDismissCloseDontShowAgainStops() {
        val main = connected()
        val censored = config(main).first { it.censoredIconStorageName != null }
        var dialog = shownDialog(main)
        // no to the warning keeps the dialog
        dialog.app(censored.id).performClick()
        warning().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, TaskHost.tracked(mark, "explicitContentRejected").size)
        assertTrue(dialog.dialog!!.isShowing)
        dialog.binding.btnLater.performClick()
        closed(main)

        reconnect(main)
        shownDialog(main).binding.btnDismiss.performClick()
        closed(main)

        reconnect(main)
        dialog = shownDialog(main)
        // Still false after Later and Dismiss, so only Don't show again sets the flag.
        assertFalse(BusinessPreference(main).isConnectedDialogDisabled())
        dialog.binding.btnDontShowAgain.performClick()
        closed(main)
        assertTrue(BusinessPreference(main).isConnectedDialogDisabled())
        assertEquals(1, TaskHost.tracked(mark, "noThanksClicked").size)

        reconnect(main)
        // Two seconds go by without the dialog appearing after this connect.
        TaskHost.pass(2000)
        assertNull(main.supportFragmentManager.findFragmentByTag("ConnectedDialogFragment"))
    }
}
