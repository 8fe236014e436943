/*
 * Every service getter goes through retrofit(), which reads the stored API url, or the fallback
 * when none is stored, and compares it with the url the current Retrofit was built for. When the
 * two differ, retrofit() builds two Retrofits on the shared client. The first, with the plain
 * RxJava adapter, serves only the token-refresh API. The second, whose call adapter gets that API
 * and both preferences, serves every other call. The url and that Retrofit are kept as state under
 * the instance lock.
 */
package api

import app.auth.RefreshTokenCallAdapterFactory
import app.prefs.PreferenceStore
import base.vpn.data.Environment
import base.vpn.data.network.api.ClusterApi
import base.vpn.data.network.api.IfConfigApi
import base.vpn.data.network.api.ReferralApi
import base.vpn.data.network.api.RefreshTokenApi
import base.vpn.data.network.api.UserApi
import base.vpn.interceptors.AuthorizationInterceptor
import base.vpn.interceptors.ClientInfoInterceptor
import base.vpn.interceptors.ContentTypeInterceptor
import base.vpn.interceptors.EncryptionInterceptor
import base.vpn.interceptors.SignatureInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import preferences.ApiPreference
import preferences.SslPreference
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One OkHttp client for every call; Retrofit is built again when the API url changes. The url is
 * the one remote config stored in [ApiPreference], else [fallbackApiUrl].
 */
class ConnectionRepositoryImpl(
    cache: Cache,
    encryptionInterceptor: EncryptionInterceptor,
    contentTypeInterceptor: ContentTypeInterceptor,
    signatureInterceptor: SignatureInterceptor,
    clientInfoInterceptor: ClientInfoInterceptor,
    authorizationInterceptor: AuthorizationInterceptor,
    private val apiPreference: ApiPreference,
    private val userPreference: PreferenceStore,
    sslPreference: SslPreference,
    private val fallbackApiUrl: String,
    env: Environment
) : ApiFactory {

    // The signature interceptor comes after the encryption one: it sends the key that one made.
    private val client = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(clientInfoInterceptor)
        .addInterceptor(authorizationInterceptor)
        .addInterceptor(contentTypeInterceptor)
        .addInterceptor(encryptionInterceptor)
        .addInterceptor(signatureInterceptor)
        .build()

    /**
     * The url the current retrofit was built for. It starts null, and the url read in retrofit()
     * is never null, so the first call always builds.
     */
    private var baseUrl: String? = null
    /**
     * Only assigned inside the synchronized retrofit() just before baseUrl, so it is initialised
     * whenever baseUrl is non-null.
     */
    private lateinit var retrofit: Retrofit

    /**
     * Synchronized so two threads that see a new url cannot both rebuild and interleave their
     * writes of retrofit and baseUrl.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        val url = apiPreference.getUrl() ?: fallbackApiUrl
        if (url != baseUrl) {
            // The token call itself goes without the refreshing adapter.
            val refreshTokenApi = build(url, RxJava2CallAdapterFactory.create()).create(RefreshTokenApi::class.java)
            retrofit = build(url, RefreshTokenCallAdapterFactory(refreshTokenApi, apiPreference, userPreference))
            // baseUrl is written last. If a build throws, the old url stays, and the next call
            // tries again.
            baseUrl = url
        }
        return retrofit
    }

    private fun build(url: String, callAdapterFactory: CallAdapter.Factory): Retrofit =
        Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(callAdapterFactory)
            .build()

    /**
     * Each call makes a new proxy from whichever Retrofit is current. A caller that keeps a proxy
     * goes on using the url that proxy was made with.
     */
    override fun userApi(): UserApi = retrofit().create(UserApi::class.java)

    override fun referralApi(): ReferralApi = retrofit().create(ReferralApi::class.java)

    override fun clusterApi(): ClusterApi = retrofit().create(ClusterApi::class.java)

    override fun ifConfigApi(): IfConfigApi = retrofit().create(IfConfigApi::class.java)
}
