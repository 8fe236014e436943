/*
 * Robolectric tests that open WebInfoActivity and InAppBrowserActivity from intents built by
 * Navigator's ActivityScreen commands, then act on the WebView through its Robolectric shadow:
 * they read the last loaded URL, call the installed WebViewClient and WebChromeClient callbacks by
 * hand, and push history entries. The back-press test follows an order: a shown custom view is
 * left first, then history is stepped back, then the activity closes.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import app.navigation.Navigator
import app.webpage.TermsOfUsePage
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web page and the in-app browser, started by the app's navigator screens. */
@RunWith(RobolectricTestRunner::class)
class WebTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A main-frame, gesture-initiated GET for the given URL with no headers, for calling
     * shouldOverrideUrlLoading directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun webPageLoadsHidesSpinnerAndDismisses() {
        // The command is cast to ActivityScreen to get its intent for the application context.
        val intent = (Navigator.webInfoCommand(TermsOfUsePage()) as ActivityScreen).createIntent(app)
        val page = Robolectric.buildActivity(WebInfoActivity::class.java, intent).setup().get()
        val web = page.requireViewById<WebView>(R.id.webView)
        val spinner = page.requireViewById<View>(R.id.pbLoading)
        val url = app.getString(R.string.terms_of_use_url)
        // The page loads the URL held in the terms_of_use_url string resource for TermsOfUsePage.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(spinner.isShown)
        // The shadow loads nothing, so the test ends the load by calling the client's
        // onPageFinished itself.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertFalse(spinner.isShown)
        page.requireViewById<View>(R.id.btnDismiss).performClick()
        assertTrue(page.isFinishing)
    }

    private fun browser(url: String): InAppBrowserActivity {
        val intent = (Navigator.inAppBrowserCommand(url) as ActivityScreen).createIntent(app)
        return Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()
    }

    @Test
    fun browserLoadsUrlAndKeepsLinksInside() {
        val url = "https://example.com/"
        val browser = browser(url)
        val web = browser.requireViewById<WebView>(R.id.webView)
        val spinner = browser.requireViewById<View>(R.id.pbLoading)
        // The toolbar title is the URL itself.
        assertEquals(url, browser.requireViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(spinner.isShown)
        val client = shadowOf(web).webViewClient
        client.onPageFinished(web, url)
        assertFalse(spinner.isShown)

        val link = "https://example.com/next"
        // Returning true, with the link now last loaded and no activity started, shows links stay
        // in this WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, request(link)))
        assertEquals(link, shadowOf(web).lastLoadedUrl)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun backLeavesVideoThenStepsBackThenCloses() {
        val browser = browser("https://example.com/")
        val web = browser.requireViewById<WebView>(R.id.webView)
        val appbar = browser.requireViewById<View>(R.id.appbar)

        // a video goes full screen: no bar, landscape, screen kept on; back leaves full screen
        var hidden = false
        // onShowCustomView is called directly; the callback flips hidden so the test can see
        // whether the activity calls onCustomViewHidden.
        shadowOf(web).webChromeClient.onShowCustomView(View(browser), WebChromeClient.CustomViewCallback { hidden = true })
        assertFalse(appbar.isShown)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, browser.requestedOrientation)
        // Infix and binds tighter than !=, so this checks the keep-screen-on bit alone.
        assertTrue(browser.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        browser.onBackPressed()
        assertTrue(hidden && appbar.isShown)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.requestedOrientation)
        assertTrue(browser.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON == 0)

        // the page and a link followed from it in the history: back steps back to the page; then back closes
        shadowOf(web).pushEntryToHistory("https://example.com/")
        shadowOf(web).pushEntryToHistory("https://example.com/next")
        browser.onBackPressed()
        // Two entries let the WebView go back, so this press calls goBack once instead of
        // finishing.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(browser.isFinishing)
        browser.onBackPressed()
        // The count stays 1: this press closed the activity without another goBack.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(browser.isFinishing)
    }
}
