package base.vpn.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server that the request body is encrypted by [EncryptionInterceptor] and that the
 * answer is expected encrypted the same way.
 */
class ContentTypeInterceptor : Interceptor {

    companion object {
        const val ENCRYPTED_JSON = "application/encrypted+json"
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Content-Type", ENCRYPTED_JSON)
                .header("Accept", ENCRYPTED_JSON)
                .build()
        )
}
