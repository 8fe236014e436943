package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standins.StandInFiles
import storage.BusinessPreference
import tracking.Tracking

/**
 * The launch sequence of the launch remote config (accept privacy, tutorial, rate us, interstitial),
 * each step's condition, and the session count and install time kept between launches; rate us
 * as the in-app review, or the rate-us dialog where the review flow fails.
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
        val privacy = Host.next(AcceptPrivacyActivity::class.java)
        // decline closes the screen without accepting, and the sequence goes on when it is gone
        privacy.get().findViewById<View>(R.id.btnDismiss)!!.performClick()
        assertTrue(privacy.get().isFinishing)
        assertFalse(prefs.isTermsOfUseAccepted())
        privacy.pause().stop().destroy()
        val tutorial = Host.next(OnBoardingActivity::class.java)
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
        // with the Play Store app the in-app review flow runs and reports back
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val since = Tracking.getInstance().loggedEvents.size
        TaskHost.startMain()
        assertEquals(123L, prefs.getInstallTime())
        // accept privacy is skipped for a user who has accepted the terms
        close(Host.next(OnBoardingActivity::class.java))
        Host.idleUntil { shown(since).size == 2 }
        assertEquals(listOf("launchSequence", "popup_in_app_review"), shown(since).sorted())
    }

    @Test
    fun failedInAppReviewShowsRateUsDialogWhoseRateOpensTheStore() {
        prefs.setTermsOfUseAccepted()
        prefs.incrementSessionNumber()
        val mark = TaskHost.mark()
        TaskHost.startMain()
        close(Host.next(OnBoardingActivity::class.java))
        // no Play Store app: the review flow fails and the rate-us dialog shows instead
        fun rateUs() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
        Host.idleUntil { rateUs().isNotEmpty() }
        rateUs().single().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("market://details?id=${app.packageName}", TaskHost.started { it.action == Intent.ACTION_VIEW }.dataString)
        assertEquals(listOf("""{"from":"popup_dialog"}"""), TaskHost.tracked(mark, "ratingClicked"))
    }

    /** Full-screen ads: a launch ad still loading shows once loaded, and its dismissal lets the sequence go on. */
    @Test
    fun adStepFirstShowsOnceLoadedThenSequenceGoesOn() {
        Host.stubsWith(FirebaseRemoteConfig.CONSOLE_FILE) { it.replace("""{ "type": "acceptPrivacy" }""", """{ "type": "interstitial" }""") }
        val since = TaskHost.mark()
        try {
            TaskHost.startMain()
        } finally {
            System.clearProperty(StandInFiles.DIR_PROPERTY)
        }
        Host.idleUntil { shown(since) == listOf("launchSequence") }
        ShadowDialog.getLatestDialog().dismiss()
        Host.next(OnBoardingActivity::class.java)
    }

    @Test
    fun remoteLaunchConfigOfAnotherShapeFallsBackToTheBundledOne() {
        Host.stubsWith(FirebaseRemoteConfig.CONSOLE_FILE) { it.replace("\"launchRemoteConfig_2\"", "\"launchRemoteConfig_2\": \"[]\", \"unused\"") }
        try {
            TaskHost.startMain()
        } finally {
            System.clearProperty(StandInFiles.DIR_PROPERTY)
        }
        Host.next(AcceptPrivacyActivity::class.java)
    }
}
