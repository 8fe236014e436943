/*
 * Receives Firebase Cloud Messaging messages and shows those with a notification payload on the
 * push channel. Tapping the notification opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 * Data-only messages are ignored. A new token is only logged.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.services

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity

@SuppressLint("Registered")
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Logs only that a token arrived, not the token itself.
        Log.e("NEW_TOKEN", "New token received")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A null body still produces a notification, but one without content text.
        if (remoteMessage.notification != null) {
            showNotification(remoteMessage.notification?.body)
        }
    }

    fun showNotification(message: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // Uses the fixed request code 357. API 31+ requires an explicit mutability flag, so
        // FLAG_MUTABLE is used there; older versions use FLAG_ONE_SHOT, which lets the intent fire
        // only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            357,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_ONE_SHOT
        )

        // This ID must match the push channel registered in ApplicationLauncher. On API 26+ the
        // channel's sound applies and setSound affects only older versions.
        val channelId = getString(R.string.push_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notif_logo)
            .setColor(ContextCompat.getColor(this, R.color.color_primary))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.mipmap.app_logo_round
                )
            )
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Uses the fixed ID 0, so each new push replaces the one still shown.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
