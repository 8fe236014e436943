/*
 * Factory methods for the data layer. Each one only constructs its implementation from the
 * arguments it is given, most often the application context, so sharing and build order are up to
 * the caller. The repositories that call the API all take an ApiFactory, and the store and
 * preference objects are passed into several of them, so they share state only when the caller
 * hands them the same instances.
 */
package app.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import api.ApiFactory
import app.analytics.AnalyticsRepository
import app.attribution.AppsFlyerRepository
import app.attribution.AttributionTracker
import app.clipboard.ClipboardWriter
import app.clipboard.SystemClipboard
import app.config.IfConfigStore
import app.config.IfConfigStoreImpl
import app.ifconfig.ActionHandler
import app.ifconfig.ActionHandlerImpl
import app.network.ConnectivityNetworkMonitor
import app.network.NetworkStateSource
import app.prefs.PreferenceStore
import app.prefs.ServerPreference
import app.prefs.SharedPreferenceStore
import app.taskflow.TaskFlowPreference
import app.vpn.VpnConnectionFactory
import app.vpn.VpnRepository
import base.vpn.data.Environment
import com.appsflyer.AppsFlyerLib
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import preferences.ApiPreference
import preferences.SslPreference
import remoteconfig.RemoteConfigRepository
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider
import storage.BusinessPreference
import storage.FirebaseStorageSource
import storage.StorageRepository
import user.session.UserRepository
import user.session.UserRepositoryImpl

/**
 * The data layer every app module builds on: the preferences, the remote config, the user, storage,
 * ifconfig, network, VPN and attribution repositories, and the clipboard. Each provide method
 * builds a new instance per call; the component keeps one of each.
 */
open class BaseAppModule {

    /**
     * Returned as the PreferenceStore interface. The component passes this one store to the API
     * factory, the user repository and the attribution tracker as their user preference.
     */
    fun providePreferenceStore(context: Context): PreferenceStore = SharedPreferenceStore(context)

    fun provideApiPreference(context: Context) = ApiPreference(context)

    fun provideSslPreference(context: Context) = SslPreference(context)

    fun provideServerPreference(context: Context) = ServerPreference(context)

    fun provideBusinessPreference(context: Context) = BusinessPreference(context)

    fun provideTaskFlowPreference(context: Context) = TaskFlowPreference(context)

    /**
     * Needs no context. The component shares one store between the IfConfig repository, the
     * request header interceptor and the device-info tracker.
     */
    fun provideIfConfigStore(): IfConfigStore = IfConfigStoreImpl()

    /**
     * The ApiPreference given here is the same instance the API factory reads its url from when
     * the caller passes the shared one, as the component does.
     */
    fun provideRemoteConfigRepository(
        context: Context,
        firebaseRemoteConfig: FirebaseRemoteConfig,
        apiPreference: ApiPreference,
        env: Environment
    ): RemoteConfigSource = RemoteConfigRepository(context, firebaseRemoteConfig, apiPreference, env)

    fun provideUserRepository(
        apiFactory: ApiFactory,
        userPreference: PreferenceStore,
        apiPreference: ApiPreference
    ): UserRepository = UserRepositoryImpl(apiFactory, userPreference, apiPreference)

    /**
     * urlPrefix is passed straight to the storage source. The component supplies it from
     * AppModule.
     */
    fun provideStorageRepository(
        context: Context,
        firebaseStorage: FirebaseStorage,
        sslPreference: SslPreference,
        urlPrefix: String
    ): StorageRepository = FirebaseStorageSource(context, firebaseStorage, sslPreference, urlPrefix)

    /**
     * The ActionHandler gets both the API factory and the IfConfig store, so a caller that shares
     * the store lets other readers see the same instance.
     */
    fun provideIfConfigRepository(apiFactory: ApiFactory, ifConfigStore: IfConfigStore): ActionHandler =
        ActionHandlerImpl(apiFactory, ifConfigStore)

    fun provideNetworkStateSource(context: Context): NetworkStateSource =
        ConnectivityNetworkMonitor(context)

    /**
     * Each call also makes a new VpnConnectionFactory, which belongs to that repository alone.
     */
    fun provideVpnRepository(lifecycle: Lifecycle, context: Context) =
        VpnRepository(lifecycle, context, VpnConnectionFactory())

    fun provideClipboardWriter(context: Context): ClipboardWriter = SystemClipboard(context)

    /**
     * Returns the tracker only as the AppsFlyerRepository interface. Constructing it needs the
     * ApiFactory and the AnalyticsRepository, so the caller must build those first.
     */
    fun provideAppsFlyerRepository(
        context: Context,
        appsFlyerLib: AppsFlyerLib,
        userPreference: PreferenceStore,
        apiFactory: ApiFactory,
        analyticsRepository: AnalyticsRepository,
        schedulerProvider: SchedulerProvider,
        env: Environment
    ): AppsFlyerRepository = AttributionTracker(
        context,
        appsFlyerLib,
        userPreference,
        apiFactory,
        analyticsRepository,
        schedulerProvider,
        env
    )
}
