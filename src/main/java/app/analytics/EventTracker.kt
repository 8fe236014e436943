package app.analytics

import android.content.Context
import app.config.IfConfigStore
import base.vpn.data.entities.IfConfig
import base.vpn.data.entities.user.DeviceInfo
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import device.DeviceInfoRepository
import io.reactivex.Single
import logging.ErrorLogger
import java.util.concurrent.Executor
import scheduler.SchedulerProvider

/**
 * Gathers the device info for the API from the app, the attribution SDK, the push token, the
 * current IfConfig and the language.
 */
class EventTracker(
    private val context: Context,
    private val appsFlyerLib: AppsFlyerLib,
    firebaseAnalytics: FirebaseAnalytics,
    private val firebaseMessaging: FirebaseMessaging,
    private val ifConfigPreference: IfConfigStore,
    private val lang: String,
    private val schedulerProvider: SchedulerProvider
) : DeviceInfoRepository {

    override fun getDeviceInfo(): Single<DeviceInfo> =
        getPushToken()
            .map { pushToken -> buildDeviceInfo(pushToken.ifEmpty { null }) }
            .subscribeOn(schedulerProvider.io())

    /**
     * An empty string when the token can't be had, so the device info is still sent.
     */
    private fun getPushToken(): Single<String> =
        Single.create { emitter ->
            // Completed on the thread that completes the task, not posted to the main thread.
            firebaseMessaging.token.addOnCompleteListener(Executor { it.run() }) { task ->
                if (task.isSuccessful) {
                    emitter.onSuccess(task.result.orEmpty())
                } else {
                    ErrorLogger.log("push token is not available: ${task.exception}")
                    emitter.onSuccess("")
                }
            }
        }

    private fun buildDeviceInfo(pushToken: String?): DeviceInfo =
        DeviceInfo(
            appId = context.packageName,
            appVersion = appVersion(),
            appsFlyerId = appsFlyerLib.getAppsFlyerUID(context),
            pushToken = pushToken,
            ifConfig = currentIfConfig(),
            language = lang
        )

    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    /**
     * Null until the first IfConfig has been fetched.
     */
    private fun currentIfConfig(): IfConfig? =
        runCatching { ifConfigPreference.ifConfig }.getOrNull()
}
