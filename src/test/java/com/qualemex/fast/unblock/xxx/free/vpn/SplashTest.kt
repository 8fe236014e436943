/*
 * The first test drives the main looper one task at a time and records each new progress value
 * with its wall time. It expects 30, 45, 70, 100 and MainActivity started at least 550 ms after
 * the bar reached 100. The second test points the API at a closed local port. It expects a
 * non-cancelable server-error dialog whose OK finishes the splash without opening main. A finally
 * block restarts the stub afterwards.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.content.DialogInterface
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apistub.ApiServer
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket

/** The splash steps its progress bar through the start-up and then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun progressStepsThenMainOpens600msAfterFull() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val bar = splash.findViewById<ProgressBar>(R.id.progressBar)!!
        // Starts with the bar's initial value so only later changes are recorded.
        val steps = mutableListOf(bar.progress to System.currentTimeMillis())
        // one main-looper task at a time, so each step the bar takes is seen
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 40_000
        while (!splash.isFinishing) {
            // The 40-second deadline fails the test with the progress values seen so far.
            check(System.currentTimeMillis() < end) { "timed out at ${steps.map { it.first }}" }
            // While the looper is idle, a 2 ms sleep gives background threads time to post work.
            if (looper.isIdle) Thread.sleep(2)
            // Runs a task that is queued now, or a delayed one that is already scheduled, which
            // Robolectric reaches by advancing its clock.
            if (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() > 0) looper.runOneTask()
            if (bar.progress != steps.last().first) steps += bar.progress to System.currentTimeMillis()
        }
        val finished = System.currentTimeMillis()
        // The filter drops the initial zero, so only the steps the splash set are compared.
        assertEquals(listOf(30, 45, 70, 100), steps.map { it.first }.filter { it > 0 })
        // Wall time is measured between the sample at 100 and the loop's exit, with 550 ms as the
        // lower bound.
        assertTrue("main opened ${finished - steps.last().second} ms after 100", finished - steps.last().second >= 550)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun unreachableApiShowsInternalServerErrorWhoseOkFinishes() {
        val loopback = InetAddress.getLoopbackAddress()
        // Port 0 binds any free port, and use closes the socket at once, leaving a port with
        // nothing listening.
        val closedPort = ServerSocket(0, 1, loopback).use { it.localPort }
        // Points the API at that closed port through the property ApiServer defines.
        System.setProperty(ApiServer.URL_PROPERTY, "http://${loopback.hostAddress}:$closedPort/")
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            Host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(
                app.getString(R.string.network_status_internal_server_error),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
            )
            // A non-cancelable dialog can't be dismissed by back or outside taps, so only its
            // button ends it.
            assertFalse(shadowOf(dialog).isCancelable)
            assertFalse(splash.isFinishing)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Host.idleUntil { splash.isFinishing }
            // Null means no activity was started, so the splash finished without opening main.
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            // Restarts the API stub, as the @BeforeClass hook does, whether or not the test
            // passed.
            Host.startApi()
        }
    }
}
