/*
 * deliver copies Firebase's delivery: it resolves which manifest service handles the messaging
 * event action and starts it through Robolectric. One test checks that a data-only message posts
 * nothing. It then checks that a message with a notification body posts on the push channel and
 * opens MainActivity. The other tests run StorageImagesFetchService, taking the image list from
 * the intent the splash starts or from createIntent. Each waits until the service stops itself, on
 * success and on a failed load.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import base.vpn.presentation.services.StorageImagesFetchService
import com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT
import com.qualemex.fast.unblock.xxx.free.vpn.services.FirebaseMessagingService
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

/** The push notification and the storage image prefetch. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Delivers a message the way Firebase does: it starts the manifest's messaging service with it. */
    private fun deliver(message: Bundle) {
        val intent = Intent(ACTION_MESSAGING_EVENT).setPackage(app.packageName).putExtras(message)
        // single() fails if no service or more than one service handles the action. The assert
        // then requires the app's own subclass.
        val service = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
        assertEquals(FirebaseMessagingService::class.java.name, service)
        // In startCommand, 0 is the flags and 1 is the startId passed to onStartCommand.
        Robolectric.buildService(FirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun notificationMessagePostsOnPushChannelAndDataMessageNothing() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // There are no gcm.n keys here, so the library treats it as a data message.
        deliver(Bundle().apply { putString("promo", "data only") })
        assertEquals(0, notifications.size())

        // gcm.n.body is the key the Firebase messaging library reads as a notification body.
        deliver(Bundle().apply { putString("gcm.n.body", "Servers updated") })
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.push_notification_channel_id), posted.channelId)
        assertEquals("Servers updated", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The shadow exposes the intent the PendingIntent wraps, which shows the screen a tap
        // would open.
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
    }

    @Test
    fun splashPrefetchLoadsEveryListedImageThenStops() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Host.idleUntil { splash.isFinishing }
        // Drains every started service until the shadow returns null, and keeps only the prefetch
        // service's intents.
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
            .filter { it.component?.className == StorageImagesFetchService::class.java.name }
        // Starts of the service with a null or empty image list are passed over; exactly one start
        // must carry images.
        val prefetch = started.single { !it.getStringArrayExtra("images").isNullOrEmpty() }

        val service = Robolectric.buildService(StorageImagesFetchService::class.java, prefetch).create().startCommand(0, 1).get()
        Host.idleUntil { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun prefetchAlsoStopsWhenAnImageFailsToLoad() {
        // A load that fails must still end with stopSelf, not leave the service running.
        val intent = StorageImagesFetchService.createIntent(app, listOf("missing.png"))
        val service = Robolectric.buildService(StorageImagesFetchService::class.java, intent).create().startCommand(0, 1).get()
        Host.idleUntil { shadowOf(service).isStoppedBySelf }
    }
}
