/*
 * Builds the networking pieces through plain factory methods: the request interceptors, a 10 MiB
 * HTTP response cache in the app's cache directory, and the connection repository exposed as
 * ApiFactory. The repository takes the cache and all five interceptors, so the other provide
 * methods' results feed provideConnectionRepository. That method adds the preferences, a fallback
 * API URL and the environment.
 */
package network

import android.content.Context
import api.ApiFactory
import api.ConnectionRepositoryImpl
import preferences.ApiPreference
import base.vpn.data.Environment
import okhttp3.Cache
import app.config.IfConfigStore
import base.vpn.interceptors.AuthorizationInterceptor
import base.vpn.interceptors.ClientInfoInterceptor
import base.vpn.interceptors.ContentTypeInterceptor
import base.vpn.interceptors.EncryptionInterceptor
import base.vpn.interceptors.SignatureInterceptor
import app.security.CertificateUtils
import app.prefs.ServerPreference
import preferences.SslPreference
import app.prefs.PreferenceStore

class NetworkModule {

    fun provideAesEncryptDecryptInterceptor(
        env: Environment
    ) = EncryptionInterceptor(env)

    fun provideAesHeadersInterceptor() = ContentTypeInterceptor()

    /**
     * Arguments go to ConnectionRepositoryImpl by position. headersInterceptor is passed before
     * tokenInterceptor, the reverse of this method's parameter order, so check both lists when
     * editing either.
     */
    fun provideConnectionRepository(
        cache: Cache,
        aesEncryptDecryptInterceptor: EncryptionInterceptor,
        aesHeadersInterceptor: ContentTypeInterceptor,
        rcaHeadersInterceptor: SignatureInterceptor,
        tokenInterceptor: AuthorizationInterceptor,
        headersInterceptor: ClientInfoInterceptor,
        apiPreference: ApiPreference,
        userPreference: PreferenceStore,
        sslPreference: SslPreference,
        fallbackApiUrl: String,
        env: Environment
    ): ApiFactory = ConnectionRepositoryImpl(
        cache,
        aesEncryptDecryptInterceptor,
        aesHeadersInterceptor,
        rcaHeadersInterceptor,
        headersInterceptor,
        tokenInterceptor,
        apiPreference,
        userPreference,
        sslPreference,
        fallbackApiUrl,
        env
    )

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes of disk cache.
     */
    fun provideHttpCache(context: Context) =
        Cache(context.cacheDir, 10 * 1024 * 1024)


    fun provideHeadersInterceptor(
        context: Context,
        versionName: String,
        packageName: String,
        env: Environment,
        ifConfigPreference: IfConfigStore,
        serverPreference: ServerPreference
    ) =
        ClientInfoInterceptor(context, versionName, packageName, env, ifConfigPreference, serverPreference)

    /**
     * Gives SignatureInterceptor the key that CertificateUtils.loadPublicKey returns for the name
     * id_pub.
     */
    fun provideRcaHeadersInterceptor(context: Context) =
        SignatureInterceptor(
            CertificateUtils.loadPublicKey(context, "id_pub")
        )

    fun provideTokenInterceptor(apiPreference: ApiPreference) =
        AuthorizationInterceptor(apiPreference)


}
