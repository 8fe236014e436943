/*
 * Starts AppsFlyer tracking when constructed and handles the conversion and deep-link callbacks it
 * delivers. Conversion data is mapped into an AppsFlyerConversion, passed to analytics and kept in
 * a field. A deep link tagged "referral" starts a background wait for the stored user id and then
 * a referred-install request, while one tagged "redeem_token" stores its value. Both fields are
 * written from SDK callbacks and marked @Volatile so other threads see the latest write.
 */
package app.attribution

import app.analytics.AnalyticsRepository
import android.content.Context
import api.ApiFactory
import base.vpn.data.Environment
import base.vpn.data.entities.AppsFlyerConversion
import base.vpn.data.entities.Optional
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.google.gson.JsonObject
import logging.ErrorLogger
import app.prefs.PreferenceStore
import io.reactivex.Single
import referral.ReferralResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import scheduler.SchedulerProvider

class AttributionTracker(
    private val context: Context,
    appsFlyerLib: AppsFlyerLib,
    private val userPreference: PreferenceStore,
    private val apiFactory: ApiFactory,
    private val analyticsRepository: AnalyticsRepository,
    private val schedulerProvider: SchedulerProvider,
    env: Environment
) : AppsFlyerRepository {

    @Volatile private var conversion: AppsFlyerConversion? = null

    @Volatile private var redeemToken: String? = null

    private val conversionListener = object : AppsFlyerConversionListener {

        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
            ErrorLogger.log("onConversionDataSuccess: $conversionData")
            // Each entry is read with as?, so a missing key or a value of another type becomes
            // null instead of throwing; for example, "is_first_launch" sent as the String "true"
            // yields null.
            val af = AppsFlyerConversion(
                conversionData["is_first_launch"] as? Boolean,
                conversionData["af_status"] as? String,
                conversionData["media_source"] as? String,
                conversionData["campaign"] as? String,
                conversionData["adset"] as? String,
                conversionData["adgroup"] as? String,
                conversionData["af_channel"] as? String
            )
            // Analytics receives the conversion before it is stored, so a reader of the field
            // never sees a conversion that was not recorded.
            analyticsRepository.recordAppsFlyerConversion(af)
            conversion = af
        }
        override fun onConversionDataFail(errorMessage: String) {
            ErrorLogger.log("onConversionDataFail: $errorMessage")
        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>) {
        }

        override fun onAttributionFailure(errorMessage: String) {
            ErrorLogger.log("onAttributionFailure: $errorMessage")
        }
    }

    private val deepLinkListener = DeepLinkListener { result ->
        when (result.status) {
            DeepLinkResult.Status.FOUND -> {
                ErrorLogger.log("subscribeForDeepLink: Deep link found")
                val deepLink: DeepLink = result.deepLink
                // Any Exception raised while reading the link is caught and logged with a fixed
                // message, so it does not propagate back into the SDK's callback.
                try {
                    // The map value is Any?, so == uses equals and only the String "referral"
                    // matches; values of other types fall through to the next test.
                    if (deepLink.clickEvent["deep_link_sub1"] == "referral") {
                        val referralUid = deepLink.clickEvent["deep_link_value"] as? String
                        // A missing or non-String value skips the referral request, but the null
                        // is still logged below.
                        if (referralUid != null) onReferralUid(referralUid)
                        ErrorLogger.log("referralUid: $referralUid")
                    } else if (deepLink.clickEvent["deep_link_sub1"] == "redeem_token") {
                        // Overwrites any earlier token, and a non-String value sets it to null.
                        redeemToken = deepLink.clickEvent["deep_link_value"] as? String
                    }
                    ErrorLogger.log("subscribeForDeepLink: The DeepLink data is: $deepLink")
                } catch (ex: Exception) {
                    ErrorLogger.log("subscribeForDeepLink: DeepLink data came back null")
                }
            }
            DeepLinkResult.Status.NOT_FOUND -> ErrorLogger.log("subscribeForDeepLink: Deep link not found")
            else -> {
                ErrorLogger.log("subscribeForDeepLink: There was an error getting Deep Link data: ${result.error}")
            }
        }
    }

    /**
     * Both listeners are registered before start so that results produced once tracking begins
     * have a receiver.
     */
    init {
        appsFlyerLib.registerConversionListener(context, conversionListener)
        appsFlyerLib.subscribeForDeepLink(deepLinkListener)
        // Debug logging is on in every environment except PROD.
        appsFlyerLib.setDebugLog(env != Environment.PROD)
        appsFlyerLib.start(context)
    }

    private fun onReferralUid(referralUid: String) {
        // observeUserId blocks while polling, so it is subscribed on the io scheduler;
        // doAfterSuccess sends the request only after the id has been emitted and logged.
        observeUserId()
                .doOnSuccess { userId -> ErrorLogger.log("userId: $userId") }
                .doAfterSuccess { sendReferredInstall(referralUid, it) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.io())
                .subscribe()
    }

    /**
     * An Optional holding null is sent as "undefined_user_id"; the body is {"referrerUserId":
     * referralUid} and Retrofit sends it asynchronously through enqueue.
     */
    private fun sendReferredInstall(referralUid: String, userId: Optional<String>) {
        apiFactory.referralApi()
                .referredInstall(userId.value ?: "undefined_user_id", JsonObject().also { it.addProperty("referrerUserId", referralUid) })
                .enqueue(object : Callback<ReferralResponse> {
                    override fun onResponse(call: Call<ReferralResponse>, response: Response<ReferralResponse>) {
                    }

                    override fun onFailure(call: Call<ReferralResponse>, t: Throwable) {
                    }
                })
    }

    /** Polls the stored user id every 100 ms until one is available or the subscriber disposes. */
    private fun observeUserId(): Single<Optional<String>> {
        // The do-while always sleeps and re-reads before its first test, so this initial value is
        // used only when the first sleep is interrupted before the re-read.
        var userId: String? = userPreference.getUserId()
        return Single.create<Optional<String>> { emitter ->
            do {
                // An interruption is not an answer: the loop goes on until an id is stored or the
                // emitter is disposed.
                try {
                    Thread.sleep(100)
                    userId = userPreference.getUserId()
                } catch (e: InterruptedException) {
                    // keep polling
                }
            } while (userId == null && !emitter.isDisposed)
            // If the emitter is disposed before an id is stored, the emitted Optional holds null.
            emitter.onSuccess(Optional(userId))
        }
    }
}
