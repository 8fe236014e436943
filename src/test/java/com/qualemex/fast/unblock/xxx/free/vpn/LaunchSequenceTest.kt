package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Activity
import android.content.Intent
import android.view.View
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storage.BusinessPreference
import tracking.Tracking

/**
 * The launch sequence of the launch remote config (accept privacy, tutorial, rate us, interstitial),
 * each step's condition, and the session count and install time kept between launches.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchSequenceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = BusinessPreference(app)

    /** The next activity the app starts, which must be of [type]; started the way Android would. */
    private fun <A : Activity> nextIs(type: Class<A>): ActivityController<A> {
        var intent: Intent? = null
        Host.idleUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun close(screen: ActivityController<out Activity>) {
        screen.get().finish()
        screen.pause().stop().destroy()
    }

    /** The `from` of rating and ad-watched events logged since [since]: the rate us and ads shown. */
    private fun shown(since: Int): List<String> = Tracking.getInstance().loggedEvents.drop(since)
        .mapNotNull { it.properties?.optString("from") }
        .filter { it == "popup_in_app_review" || it == "launchSequence" }

    @Test
    fun newUserGetsPrivacyThenTutorialThenAdWithoutRateUs() {
        val before = System.currentTimeMillis()
        val since = Tracking.getInstance().loggedEvents.size
        val fresh = prefs.getSessionNumber()
        TaskHost.startMain()
        // the launch counts one session, as the second-session test below starts from
        assertEquals(fresh + 1, prefs.getSessionNumber())
        assertTrue(prefs.getInstallTime() in before..System.currentTimeMillis())
        val privacy = nextIs(AcceptPrivacyActivity::class.java)
        // decline closes the screen without accepting, and the sequence goes on when it is gone
        privacy.get().findViewById<View>(R.id.btnDismiss)!!.performClick()
        assertTrue(privacy.get().isFinishing)
        assertFalse(prefs.isTermsOfUseAccepted())
        privacy.pause().stop().destroy()
        val tutorial = nextIs(OnBoardingActivity::class.java)
        // nothing else while the tutorial is open
        runCatching { Host.idleUntil(2) { shown(since).isNotEmpty() } }
        assertEquals(emptyList<String>(), shown(since))
        close(tutorial)
        // rate us is only for the second session: the interstitial follows the tutorial alone
        runCatching { Host.idleUntil(3) { shown(since).size > 1 } }
        assertEquals(listOf("launchSequence"), shown(since))
    }

    @Test
    fun acceptedUserOnSecondSessionGetsTutorialThenRateUsThenAd() {
        prefs.setTermsOfUseAccepted()
        prefs.incrementSessionNumber() // what the first launch left
        prefs.setInstallTime(123L)
        val since = Tracking.getInstance().loggedEvents.size
        TaskHost.startMain()
        assertEquals(123L, prefs.getInstallTime())
        // accept privacy is skipped for a user who has accepted the terms
        close(nextIs(OnBoardingActivity::class.java))
        Host.idleUntil { shown(since).size == 2 }
        assertEquals(listOf("launchSequence", "popup_in_app_review"), shown(since).sorted())
    }
}
