/*
 * Reaches onboarding in two ways: through the launch sequence with terms already accepted, and
 * directly from the intent of Navigator's onboarding command. The first test walks all six pages
 * with Next. It checks that the policy and terms buttons appear only on the last page and that
 * back is ignored. The final Next must finish the screen and let the sequence show its next
 * dialog. The second test feeds synthetic touch events to the pager's inner view to check that
 * overscroll finishes only forward from the last page.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import app.navigation.Navigator
import app.webpage.PrivacyPolicyPage
import app.webpage.TermsOfUsePage
import app.webpage.WebInfoPage
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity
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
import org.robolectric.shadows.ShadowDialog
import storage.BusinessPreference

/** The onboarding pages, started by the launch sequence. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Counts ImageViews at any depth, each one a dot. Other leaf views count 0. For example, a
     * LinearLayout holding six ImageViews gives 6.
     */
    private fun dots(view: View): Int = when (view) {
        is ImageView -> 1
        is ViewGroup -> (0 until view.childCount).sumOf { dots(view.getChildAt(it)) }
        else -> 0
    }

    @Test
    fun pagesNextLastPageAndFinishGoOnWithLaunchSequence() {
        // terms accepted: the tutorial is the first launch step
        BusinessPreference(app).setTermsOfUseAccepted()
        TaskHost.startMain()
        val controller = Host.next(OnBoardingActivity::class.java)
        val onboarding = controller.get()

        val pager = onboarding.requireViewById<ViewPager2>(R.id.viewPager)
        // The adapter is filled asynchronously, so the item count is read only once it is
        // non-zero.
        Host.idleUntil { pager.adapter!!.itemCount > 0 }
        assertEquals(6, pager.adapter!!.itemCount)
        assertEquals(6, dots(onboarding.requireViewById(R.id.dots)))
        val next = onboarding.requireViewById<Button>(R.id.btnNext)
        val privacyButton = onboarding.requireViewById<View>(R.id.btnPrivacyPolicy)
        val termsButton = onboarding.requireViewById<View>(R.id.btnTermsOfUse)
        assertEquals("Next", next.text.toString())
        // isShown is also false when an ancestor is hidden, so this checks real visibility.
        assertFalse(privacyButton.isShown || termsButton.isShown)

        // Five clicks take the pager from page 0 to page 5, the last of six. Each wait makes sure
        // the pager has moved before the next click.
        for (page in 1..5) {
            next.performClick()
            Host.idleUntil { pager.currentItem == page }
        }
        assertTrue(privacyButton.isShown && termsButton.isShown)
        assertEquals(app.getString(R.string.tutorial_start_button_title), next.text.toString())
        // The shadow records started activities in order, and nextStartedActivity consumes one
        // each call, so each click's intent is read right after that click.
        val started = shadowOf(app)
        privacyButton.performClick()
        assertTrue(started.nextStartedActivity.getSerializableExtra(WebInfoActivity.ARG_WEB_PAGE, WebInfoPage::class.java) is PrivacyPolicyPage)
        termsButton.performClick()
        assertTrue(started.nextStartedActivity.getSerializableExtra(WebInfoActivity.ARG_WEB_PAGE, WebInfoPage::class.java) is TermsOfUsePage)

        onboarding.onBackPressed()
        assertFalse(onboarding.isFinishing)
        // This baseline makes the final wait look for a dialog shown after onboarding closes.
        val dialogs = ShadowDialog.getShownDialogs().size
        next.performClick()
        assertTrue(onboarding.isFinishing)
        // The finished activity is torn down by hand so the launch sequence sees it gone and moves
        // on.
        controller.pause().stop().destroy()
        // the launch sequence goes on: rate us is not due on a first session, the launch interstitial shows
        Host.idleUntil { ShadowDialog.getShownDialogs().size > dialogs }
    }

    /**
     * Sends DOWN, MOVE, MOVE, UP 10 ms apart at y 300, with x moving a third of the way each step.
     * For 500 to 100, x goes 500, 366.7, 233.3, 100. The events go straight to the listener,
     * bypassing normal dispatch.
     */
    private fun swipe(view: View, listener: View.OnTouchListener, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action ->
                val x = fromX + (toX - fromX) * i / 3
                listener.onTouch(view, MotionEvent.obtain(t, t + i * 10L, action, x, 300f, 0))
            }
    }

    @Test
    fun overscrollFinishesOnlyForwardFromLastPage() {
        // Builds the onboarding intent without the launch sequence, so nothing else starts around
        // it.
        val intent = (Navigator.onBoardingCommand(false, false) as ActivityScreen).createIntent(app)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
        val pager = onboarding.requireViewById<ViewPager2>(R.id.viewPager)
        Host.idleUntil { pager.adapter!!.itemCount > 0 }
        // ViewPager2's first child is its internal RecyclerView, which carries the touch listener
        // the shadow reads back.
        val child = pager.getChildAt(0)
        val listener = shadowOf(child).onTouchListener

        // A swipe from right to left moves forward.
        swipe(child, listener, 500f, 100f)
        assertFalse("forward swipe on the first page", onboarding.isFinishing)
        // Jumps to the last page without animation, so the next swipes start from there at once.
        pager.setCurrentItem(5, false)
        swipe(child, listener, 100f, 500f)
        assertFalse("backward swipe on the last page", onboarding.isFinishing)
        swipe(child, listener, 500f, 100f)
        assertTrue("forward swipe on the last page", onboarding.isFinishing)
    }
}
