package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.NotificationManager
import android.content.Intent
import exceptions.IgnorableException
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the manifest's application starts the app. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun startCreatesChannelsComponentAndErrorHandler() {
        assertEquals(ApplicationLauncher::class.java, app.javaClass)
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels
        val ids = channels.map { it.id }
        assertEquals(
            setOf("openvpn_bg", "openvpn_newstat", app.getString(R.string.push_notification_channel_id), app.getString(R.string.alerts_channel_id)),
            ids.toSet()
        )
        val alerts = channels.first { it.id == app.getString(R.string.alerts_channel_id) }
        assertEquals("/" + R.raw.alert_notification, alerts.sound.path)
        assertNotNull(ApplicationLauncher.appComponent)
        assertNotNull((app as ApplicationLauncher).appsFlyerRepository)
        // an ignorable error that no subscriber takes reaches the handler and is only logged
        Completable.error(IgnorableException("ignored")).subscribe()
    }

    @Test
    fun launcherIsSplash() {
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        )
        assertEquals("com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity", launcher.single().activityInfo.name)
    }
}
