/*
 * Opens the main screen's drawer with the toolbar's navigation button and checks what each row
 * does. The user-id row shows a shortened id and copies the full one, and support builds an e-mail
 * chooser. The legal rows open WebInfoActivity with the matching page, rate-us opens the store
 * listing, protocol settings close the drawer, and the kill switch toggles while the drawer stays
 * open. tap() runs the open, tap and close steps and returns the intents started in between, so
 * main must be set before it is called.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import apistub.ApiServer
import app.webpage.PrivacyPolicyPage
import app.webpage.TermsOfUsePage
import app.webpage.WebInfoPage
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The drawer of the main screen. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Set at the start of the test, before tap or drawer read it; reading it earlier throws.
     */
    private lateinit var main: MainActivity
    private val drawer: DrawerLayout get() = main.requireViewById(R.id.drawerLayout)

    /** Opens the drawer with the toolbar's menu button, taps the row, and returns the activities started meanwhile. */
    private fun tap(row: Int, closes: Boolean = true): List<Intent> {
        val started = shadowOf(app)
        // Drains intents left over from earlier starts, so the returned list holds only those from
        // this tap.
        while (started.nextStartedActivity != null) Unit
        val menu = ArrayList<View>()
        main.requireViewById<View>(R.id.toolbar)
            .findViewsWithText(menu, app.getString(R.string.navigation_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        menu.single().performClick()
        // each frame of the drawer's animation as Android draws it
        Host.idleUntil { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        main.requireViewById<View>(row).performClick()
        // With closes = false the first poll ends the wait, for a row that leaves the drawer open.
        Host.idleUntil { drawer.computeScroll(); !closes || !drawer.isDrawerOpen(GravityCompat.START) }
        return generateSequence { started.nextStartedActivity }.toList()
    }

    @Test
    fun drawerShowsShortIdAndOpensItsPages() {
        main = TaskHost.startMain().get()

        // the id shows shortened; a tap copies the whole id and says so
        val idRow = main.requireViewById<TextView>(R.id.dtvUserId)
        // Waits until the id row is clickable before it is tapped.
        Host.idleUntil { idRow.isClickable }
        tap(R.id.dtvUserId)
        val id = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The local API server must know a user with the copied id.
        assertNotNull("the copied id is the user's", ApiServer.user(id))
        // Example: an id "abcdefghijkl" shows as "ABCDE...HIJKL", the first five and last five
        // characters in upper case.
        assertEquals((id.take(5) + "..." + id.takeLast(5)).uppercase(), idRow.text.toString())
        assertEquals("Copied: $id", ShadowToast.getTextOfLatestToast())

        // support: an e-mail chooser with the device info
        val chooser = tap(R.id.dbvSupport).single { it.action == Intent.ACTION_CHOOSER }
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        // The mailto: selector narrows the chooser to e-mail apps, while the SEND intent carries
        // the address and the text.
        assertEquals("mailto:", email.selector!!.data.toString())
        assertEquals(app.getString(R.string.email_developers), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // Passing the text as the message shows the whole body if the check fails.
        assertTrue(text, text.contains("${Build.MANUFACTURER} (${Build.MODEL})") && text.contains("(${Build.VERSION.SDK_INT})"))

        // privacy policy and terms: the web page
        val privacy = tap(R.id.dvbPrivacyPolicy).single { it.component?.className == WebInfoActivity::class.java.name }
        assertTrue(privacy.getSerializableExtra(WebInfoActivity.ARG_WEB_PAGE, WebInfoPage::class.java) is PrivacyPolicyPage)
        val terms = tap(R.id.dbvTermsOfUse).single { it.component?.className == WebInfoActivity::class.java.name }
        assertTrue(terms.getSerializableExtra(WebInfoActivity.ARG_WEB_PAGE, WebInfoPage::class.java) is TermsOfUsePage)

        // rate us: the store listing
        val store = tap(R.id.dbvRateUs).single { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=${app.packageName}", store.dataString)

        // protocol settings close the drawer; the kill switch only flips
        tap(R.id.dbvProtocolSettings)
        // closes = false because the kill-switch row leaves the drawer open, as the last check
        // confirms.
        tap(R.id.dsvKillSwitch, closes = false)
        assertTrue(main.requireViewById<CompoundButton>(R.id.dsvKillSwitch).isChecked)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }
}
