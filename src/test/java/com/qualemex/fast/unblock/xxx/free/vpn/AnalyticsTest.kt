package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.Intent
import android.net.Uri
import apistub.ApiServer
import app.analytics.AppAnalyticsRepository
import app.prefs.ServerPreference
import app.prefs.SharedPreferenceStore
import application.AppLifecycleOwner
import base.vpn.data.entities.IfConfig
import base.vpn.data.entities.server.Server
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standins.StandInFiles
import tracking.Tracking
import java.util.UUID

/**
 * Analytics, and attribution and referral. The vendor stand-ins live as long as
 * the test JVM, so each test looks only at what it added or at values only it can have sent.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            // Stubbed before any test starts the app, so each start reads the same non-organic
            // answer that conversionDataIsRecorded waits for.
            Host.startApi()
            // what AppsFlyer's server answers for this install, read at each app start
            Host.stubsWith(AppsFlyerLib.CONVERSION_FILE) {
                """{"af_status": "Non-organic", "media_source": "referral_network", "campaign": "spring",
                   "adset": "set-1", "adgroup": "group-1", "af_channel": "feed"}"""
            }
        }

        @AfterClass
        @JvmStatic
        fun stubs() {
            // Cleared once after the class so the system property does not carry into later test
            // classes in this JVM.
            System.clearProperty(StandInFiles.DIR_PROPERTY)
        }
    }

    /**
     * Getters, not vals: each access fetches the current application and vendor instances.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val firebase get() = FirebaseAnalytics.getInstance(app)
    private val tracking get() = Tracking.getInstance()
    private val appsFlyer get() = AppsFlyerLib.getInstance()

    /**
     * Version "2.1" matches the appVersion the first test expects; each call gives a new
     * repository over a new ServerPreference.
     */
    private fun newRepository() = AppAnalyticsRepository(app, AppLifecycleOwner(app).lifecycle, "2.1", ServerPreference(app))

    @Test
    fun startSendsAppOpenedAttributesAndUserId() {
        // the application Robolectric created for this test has just opened
        val last = listOf(firebase.loggedEvents.last().name, tracking.loggedEvents.last().name, appsFlyer.loggedEvents.last().name)
        // All three services must have logged appOpened as their most recent event.
        assertEquals(List(3) { "appOpened" }, last)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The stored user id read below is awaited by waiting for the splash to finish.
        Host.idleUntil { splash.isFinishing }

        val userId = SharedPreferenceStore(app).getUserId()!!
        assertEquals(listOf(userId, userId, userId), listOf(firebase.userId, tracking.userId, appsFlyer.customerUserId))
        val properties = firebase.userProperties
        // the version of AppModule, a new install, and the ifconfig stand-in's answer for 127.0.0.1
        val expected = mapOf(
            "appVersion" to "2.1", "vpnConfigured" to "false", "regionCode" to "NY", "geoCountry" to "US",
            "asnOrg" to "Comcast Cable Communications, LLC", "apiUserId" to userId
        )
        // Only the expected keys are compared, so other properties such as lastSeen do not break
        // the equality; lastSeen is only checked to be a positive number.
        assertEquals(expected, properties.filterKeys { it in expected })
        assertTrue(properties.getValue("lastSeen").toLong() > 0)
        assertEquals(userId, tracking.userProperties.getString("apiUserId"))
    }

    @Test
    fun serverEventReachesEveryServiceWithItsAttributes() {
        // Category "Free" is expected to reach Tracking lowercased as type "free".
        val server = Server("1", "New York", null, "us-nyc-01", false, null, Server.Category("Free", 1), Server.Location("US"), null)
        newRepository().logServerConnected(server)

        val connected = firebase.loggedEvents.last()
        assertEquals("serverConnected", connected.name)
        assertEquals("us-nyc-01", connected.params.getString("server"))
        assertEquals("n/a", connected.params.getString("vpn_protocol"))
        assertEquals("free", tracking.loggedEvents.last().properties.getString("type"))
        assertEquals("serverConnected", appsFlyer.loggedEvents.last().name)
    }

    @Test
    fun eachAttributeIsSentOnceUntilItChanges() {
        val repository = newRepository()
        val ifConfig = IfConfig("10.0.0.1", "Germany", "DE", true, "Hesse", "HE", null, null, null, null)
        repository.recordIfConfig(ifConfig)
        repository.markVpnConfigured()
        // The IfConfig's later fields are null, and asnOrg is expected to arrive as an empty
        // string.
        assertEquals(listOf("DE", "HE", "", "true"), listOf("geoCountry", "regionCode", "asnOrg", "vpnConfigured").map { firebase.userProperties[it] })
        assertTrue(ServerPreference(app).isVpnConfigured())

        // mark what was sent, so a value sent again shows
        listOf("geoCountry", "regionCode", "vpnConfigured").forEach { firebase.setUserProperty(it, "sent before") }
        // Repeating the same values must leave the "sent before" marks; only the changed country,
        // AT, overwrites geoCountry while the unchanged regionCode keeps its mark.
        repository.recordIfConfig(ifConfig)
        repository.markVpnConfigured()
        repository.recordIfConfig(ifConfig.copy(countryIso = "AT"))
        assertEquals(listOf("AT", "sent before", "sent before"), listOf("geoCountry", "regionCode", "vpnConfigured").map { firebase.userProperties[it] })
    }

    @Test
    fun conversionDataIsRecorded() {
        // Conversion data arrives after start, so the test idles until the campaign shows up
        // before comparing.
        Host.idleUntil { firebase.userProperties["afAttribution [Campaign]"] == "spring" }
        val attribution = firebase.userProperties.filterKeys { it.startsWith("afAttribution") }
        assertEquals(
            mapOf(
                "afAttribution [isFirstLaunch]" to "yes", "afAttribution [Status]" to "Non-organic",
                "afAttribution [Media Source]" to "referral_network", "afAttribution [Campaign]" to "spring",
                "afAttribution [ADSet]" to "set-1", "afAttribution [ADGroup]" to "group-1", "afAttribution [Channel]" to "feed"
            ),
            attribution
        )
    }

    /** On the first launch, the referral goes out once the user and its tokens are stored. */
    @Test
    fun referralDeepLinkSendsReferredInstallWithUserId() {
        val referrer = UUID.randomUUID().toString()
        val link = Uri.parse("https://vpn.onelink.me/invite?deep_link_sub1=referral&deep_link_value=$referrer")
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        Host.idleUntil { ApiServer.referredInstalls.any { it.second == referrer } }
        // Exactly one referred install carries this referrer, and its first value is the stored
        // user id.
        assertEquals(SharedPreferenceStore(app).getUserId(), ApiServer.referredInstalls.single { it.second == referrer }.first)
    }
}
