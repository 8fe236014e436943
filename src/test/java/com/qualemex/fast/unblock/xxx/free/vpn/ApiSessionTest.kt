package com.qualemex.fast.unblock.xxx.free.vpn

import android.widget.TextView
import apistub.ApiServer
import app.prefs.SharedPreferenceStore
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessaging
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.ApiPreference

/** The user and its tokens against the API stand-in, through the splash that sets them up. */
@RunWith(RobolectricTestRunner::class)
class ApiSessionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use builds a new ApiPreference over the app's stored tokens.
     */
    private val tokens get() = ApiPreference(app)

    /** Launches the app and idles until the splash has gone on to main (true) or shows its error dialog. */
    private fun launch(): Boolean {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits for either outcome; the return value tells which one happened.
        Host.idleUntil { splash.isFinishing || ShadowDialog.getLatestDialog()?.isShowing == true }
        return splash.isFinishing
    }

    /** An app update: the device info the app sends changes with the version. */
    private fun updateApp() {
        // The next launch then sends appVersion "2.2" instead of the stored "2.1".
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.2"
    }

    private fun storedUser() = SharedPreferenceStore(app).getUserId()!!

    @Test
    fun userIsCreatedOnceAndPatchedOnlyWhenDeviceInfoChangesRefreshingAnUnknownToken() {
        launch()
        val userId = storedUser()
        val created = ApiServer.user(userId)
        val device = created!!.getAsJsonObject("deviceInfo")
        assertEquals(
            listOf(app.packageName, "2.1", AppsFlyerLib.getInstance().getAppsFlyerUID(app), FirebaseMessaging.getInstance().token.result, "US"),
            listOf("appId", "appVersion", "appsFlyerId", "pushToken").map { device.get(it).asString } + device.getAsJsonObject("ifConfig").get("country_iso").asString
        )
        assertNotNull(tokens.accessToken)
        val refreshToken = tokens.refreshToken!!

        assertTrue("the stored user and its servers open main", launch())
        assertEquals(userId, storedUser())
        // assertSame checks identity: a patch would have replaced the stored object.
        assertSame("unchanged device info is not patched", created, ApiServer.user(userId))

        updateApp()
        // An access token the API does not know makes the launch refresh it, and the refresh
        // rotates the refresh token too.
        tokens.accessToken = "unknown"
        launch()
        val patched = ApiServer.user(userId)!!
        assertEquals("2.2", patched.getAsJsonObject("deviceInfo").get("appVersion").asString)
        assertNotEquals("unknown", tokens.accessToken)
        assertNotEquals(refreshToken, tokens.refreshToken)

        launch()
        assertSame("device info patched once is not patched again", patched, ApiServer.user(userId))
    }

    @Test
    fun unknownRefreshTokenSurfacesTheError() {
        launch()
        val created = ApiServer.user(storedUser())
        updateApp()
        tokens.accessToken = "unknown"
        // With both tokens unknown the refresh fails, the error dialog shows, and the user stays
        // the same object, unpatched.
        tokens.refreshToken = "unknown"
        launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(app.getString(R.string.network_status_internal_server_error), message)
        assertSame(created, ApiServer.user(storedUser()))
    }
}
