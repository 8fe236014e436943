/*
 * Checks what the manifest's application sets up when Robolectric creates it: its class, four
 * notification channels and the alert channel's sound, the dependency component, an RxJava error
 * handler that keeps ignorable errors from the thread and passes others on, and the splash screen
 * as the only launcher activity. Each test reads the application from RuntimeEnvironment. The one
 * shared thing they touch is the current thread's uncaught-exception handler, which the error test
 * restores.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.NotificationManager
import android.content.Intent
import exceptions.IgnorableException
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The manifest's application starts the app. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startCreatesChannelsComponentAndErrorHandler() {
        assertEquals(ApplicationLauncher::class.java, app.javaClass)
        // Comparing as sets ignores the order of the channels but fails on a missing or an extra
        // channel.
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        val ids = channels.map { it.id }
        assertEquals(
            setOf("openvpn_bg", "openvpn_newstat", app.getString(R.string.push_notification_channel_id), app.getString(R.string.alerts_channel_id)),
            ids.toSet()
        )
        val alerts = channels.first { it.id == app.getString(R.string.alerts_channel_id) }
        // The sound is a raw-resource Uri whose path is a slash and then the resource id, so this
        // ties the alert channel to the alert_notification raw file.
        assertEquals("/" + R.raw.alert_notification, alerts.sound.path)
        assertNotNull(ApplicationLauncher.appComponent)
        assertNotNull((app as ApplicationLauncher).appsFlyerRepository)
    }

    @Test
    fun errorHandlerOnlyLogsIgnorableErrorsAndPassesOthersOn() {
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        // Errors the app's Rx handler passes on reach this handler and are collected in the list,
        // so they don't end the test.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            // RxJava wraps an error no subscriber could take; the handler sees the error itself
            RxJavaPlugins.onError(IgnorableException("ignored"))
            assertEquals(emptyList<Throwable>(), uncaught)
            val error = IllegalStateException("not ignorable")
            RxJavaPlugins.onError(error)
            assertEquals(listOf<Throwable>(error), uncaught)
        } finally {
            // Restoring in finally means a failed assertion can't leave the capturing handler on
            // the runner thread.
            thread.uncaughtExceptionHandler = previous
        }
    }

    @Test
    fun launcherIsSplash() {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        )
        assertEquals("com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity", launcher.single().activityInfo.name)
    }
}
