package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.Intent
import android.view.View
import app.prefs.ServerPreference
import base.vpn.data.entities.server.Server
import io.reactivex.Single
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium.GrabPremiumDialogFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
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

/** What the tests share: the app started as Android starts it, its intents and events. */
internal object TaskHost {

    /**
     * The splash, then main, returned once it shows the selected server; the finished splash is
     * closed behind main, as Android does.
     */
    fun startMain(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Host.idleUntil { splash.get().isFinishing }
        val main = Host.next(MainActivity::class.java)
        splash.pause().stop().destroy()
        Host.idleUntil { main.get().shownText(R.id.tvServerName).isNotEmpty() }
        return main
    }

    /** The next intent the app started that [match]es (earlier ones are passed over). */
    fun started(match: (Intent) -> Boolean): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var found: Intent? = null
        Host.idleUntil {
            found = found ?: generateSequence { app.nextStartedActivity }.firstOrNull(match)
            found != null
        }
        return found!!
    }

    /** Waits [millis] of real time (the io threads' timers) with the main looper idling. */
    fun pass(millis: Long) {
        val from = System.currentTimeMillis()
        Host.idleUntil { System.currentTimeMillis() - from > millis }
    }

    /** What [single] answers, got while the main looper idles (the config stand-in answers on it). */
    fun <T : Any> await(single: Single<T>): T {
        var value: T? = null
        single.subscribe { it -> value = it }
        Host.idleUntil { value != null }
        return value!!
    }

    fun mark() = Tracking.getInstance().loggedEvents.size

    /** The properties of each [name] event the analytics client got since [mark]. */
    fun tracked(mark: Int, name: String) = Tracking.getInstance().loggedEvents.drop(mark)
        .filter { it.name == name }.map { it.properties?.toString() }
}

/** The rate and share tasks of the bottom bar, and the grab-premium sheet. */
@RunWith(RobolectricTestRunner::class)
class TaskFlowTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val mark = TaskHost.mark()
    private val storeListing get() = "market://details?id=${app.packageName}"

    private fun bar(main: MainActivity) = Host.texts(main).filter { it == "Rate us" || it == "Share now" }

    @Test
    fun rateThenShareThenNothing() {
        val main = TaskHost.startMain().get()
        Host.idleUntil { bar(main) == listOf("Rate us") }
        main.findViewById<View>(R.id.btnRateUs)!!.performClick()
        assertEquals(storeListing, TaskHost.started { it.action == Intent.ACTION_VIEW }.dataString)
        Host.idleUntil { bar(main) == listOf("Share now") }

        main.findViewById<View>(R.id.btnShareNow)!!.performClick()
        val chooser = TaskHost.started { it.action == Intent.ACTION_CHOOSER }
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("http://play.google.com/store/apps/details?id=${app.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        Host.idleUntil { bar(main).isEmpty() }
        assertEquals(listOf("""{"from":"main_screen"}"""), TaskHost.tracked(mark, "ratingClicked"))
        assertEquals(1, TaskHost.tracked(mark, "shareAppClicked").size)
    }

    @Test
    fun connectToPremiumServerShowsGrabPremiumWhichEndsTheTasks() {
        BusinessPreference(app).setTermsOfUseAccepted()
        // the premium server the user chose earlier (it is looked up by id in the list)
        ServerPreference(app).setSelectedServer(
            Server("gb-prem-1", "", null, "", true, null, Server.Category("", 0), Server.Location(""), null)
        )
        val main = TaskHost.startMain().get()
        Host.idleUntil { bar(main) == listOf("Rate us") }
        main.findViewById<View>(R.id.btnConnection)!!.performClick()
        var dialog: GrabPremiumDialogFragment? = null
        Host.idleUntil {
            dialog = main.supportFragmentManager.findFragmentByTag("GrabPremiumDialogFragment") as GrabPremiumDialogFragment?
            dialog?.dialog?.isShowing == true
        }
        dialog!!.binding.btnGrab.performClick()
        // The ALL_DONE write runs on io and is disposed with the sheet's presenter, which the main
        // looper destroys: on a device the next frame comes long after; here the io thread goes first.
        Thread.sleep(300)
        Host.idleUntil { bar(main).isEmpty() }
    }

    /** The task-flow rule: a flow that arrives while the app is paused waits for its resume. */
    @Test
    fun flowArrivingWhilePausedIsHandedOverOnResume() {
        val controller = TaskHost.startMain()
        val main = controller.get()
        Host.idleUntil { bar(main) == listOf("Rate us") }
        main.findViewById<View>(R.id.btnRateUs)!!.performClick()
        // the store listing covers the app while the next task arrives
        controller.pause()
        TaskHost.pass(2500)
        assertEquals(listOf("Rate us"), bar(main))
        controller.resume()
        Host.idleUntil { bar(main) == listOf("Share now") }
    }
}
