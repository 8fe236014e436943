package base.vpn.interceptors

import android.content.Context
import android.os.Build
import app.config.IfConfigStore
import app.prefs.ServerPreference
import base.vpn.data.Environment
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which app, version, platform, environment and language the request comes
 * from, the caller's country when ifconfig is known, and whether the VPN was configured.
 */
class ClientInfoInterceptor(
    private val context: Context,
    private val versionName: String,
    private val packageName: String,
    private val env: Environment,
    private val ifConfigPreference: IfConfigStore,
    private val serverPreference: ServerPreference
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("X-App-Package", packageName)
            .header("X-App-Version", versionName)
            .header("X-Platform", "android")
            .header("X-Os-Version", Build.VERSION.SDK_INT.toString())
            .header("X-Environment", env.label)
            .header("X-Language", context.resources.configuration.locale.language)
            .header("X-Vpn-Configured", serverPreference.isVpnConfigured().toString())
        // The store holds no ifconfig until the first one is fetched (through this client).
        runCatching { ifConfigPreference.ifConfig.countryIso }.getOrNull()?.let { builder.header("X-Country", it) }
        return chain.proceed(builder.build())
    }
}
