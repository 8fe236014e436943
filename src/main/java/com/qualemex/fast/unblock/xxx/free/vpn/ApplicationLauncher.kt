/*
 * Sets up the app process by overriding hooks of BaseApplication: it registers notification
 * channels, builds the dependency component and installs a process-wide error handler. Channel
 * creation runs only on Android 8.0 and later, where four channels are registered: two for VPN
 * status, one for push messages and one for loud alerts with a bundled sound. initAppComponent
 * stores the created AppComponent in the companion's lateinit field after injecting this instance.
 * onCreate routes errors from ErrorHandlerRegistry into handleUncaught. That method logs
 * IgnorableException and hands every other throwable to the current thread's uncaught exception
 * handler.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import application.BaseApplication
import app.di.AppComponent
import exceptions.IgnorableException
import logging.ErrorLogger
import plugins.ErrorHandlerRegistry

class ApplicationLauncher : BaseApplication() {

    override fun createNotificationChannels() {
        // NotificationChannel exists only from API 26, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name = getString(R.string.app_name)
            // The background channel uses the lowest importance with lights off, so it stays as
            // quiet as the platform allows.
            val mChannel = NotificationChannel("openvpn_bg", name, NotificationManager.IMPORTANCE_MIN)
            mChannel.description = name
            mChannel.enableLights(false)
            mChannel.lightColor = Color.DKGRAY
            mNotificationManager.createNotificationChannel(mChannel)

            val mChannelExtStat = NotificationChannel("openvpn_newstat", name, NotificationManager.IMPORTANCE_LOW)
            mChannelExtStat.description = name
            mChannelExtStat.enableLights(true)
            mChannelExtStat.lightColor = Color.BLUE
            mNotificationManager.createNotificationChannel(mChannelExtStat)

            // Push notifications
            val mChannelPush = NotificationChannel(
                getString(R.string.push_notification_channel_id),
                getString(R.string.push_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            mChannelPush.description = getString(R.string.push_channel_desc)
            mNotificationManager.createNotificationChannel(mChannelPush)

            val soundUri =
                Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + R.raw.alert_notification)
            val mChannelAlerts = NotificationChannel(
                getString(R.string.alerts_channel_id),
                getString(R.string.alerts_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            mChannelAlerts.description = getString(R.string.alerts_channel_desc)
            mChannelAlerts.enableLights(true)
            mChannelAlerts.lightColor = Color.BLUE
            // VISIBILITY_PUBLIC lets the full alert content show on the lock screen.
            mChannelAlerts.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
            // Sound and audio attributes are set before createNotificationChannel because an app
            // cannot change a channel's sound once the channel exists.
            mChannelAlerts.setSound(soundUri, audioAttributes)
            mNotificationManager.createNotificationChannel(mChannelAlerts)
        }
    }

    override fun initAppComponent() {
        // apply runs injectApplication before the result is assigned, so appComponent is still
        // uninitialized while injection runs.
        appComponent = AppComponent.create(this).apply {
            injectApplication(this@ApplicationLauncher)
        }
    }

    override fun onCreate() {
        super.onCreate()
        ErrorHandlerRegistry.setErrorHandler {
            handleUncaught(it)
        }
    }

    companion object {

        @JvmStatic
        lateinit var appComponent: AppComponent
            private set

        fun handleUncaught(throwable: Throwable) {
            // Any throwable that is not an IgnorableException reaches the thread's handler, which
            // by default ends the process.
            when (throwable) {
                is IgnorableException -> ErrorLogger.logError(throwable)
                else -> Thread.currentThread().apply {
                    uncaughtExceptionHandler.uncaughtException(this, throwable)
                }
            }
        }
    }
}
