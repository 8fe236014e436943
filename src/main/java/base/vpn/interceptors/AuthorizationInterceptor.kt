package base.vpn.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import preferences.ApiPreference

/**
 * Adds the stored access token as a bearer token, read anew for every request.
 */
class AuthorizationInterceptor(private val apiPreference: ApiPreference) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = apiPreference.accessToken ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
