package config

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsRepository
import app.interactors.AdMonetizationInteractor
import app.interactors.AnalyticsTracker
import application.AppLifecycleOwner
import base.vpn.data.Environment
import base.vpn.presentation.R
import com.appsflyer.AppsFlyerLib
import com.github.terrakok.cicerone.Cicerone
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FirebaseStorage
import java.util.Locale
import navigation.NavigationHolder
import navigation.Router
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider

/**
 * The application-wide values every module builds on: the application's context, the app's
 * lifecycle, its environment, version, language and package, the vendor SDK instances, the router
 * with its navigation holder, and the interactors all screens use. A subclass (the app's AppModule)
 * names the environment, version and app name. Each provide method builds a new value per call;
 * the component keeps the ones that are shared.
 */
abstract class BaseAppModule(private val application: Application) {

    abstract fun getEnvironment(): String

    abstract fun getVersionName(): String

    abstract fun getAppNameResId(): Int

    fun provideContext(): Context = application

    /**
     * The app going to the foreground (STARTED) and background (CREATED). Build it once, on the
     * main thread, before the first activity starts.
     */
    fun provideLifecycle(): Lifecycle = AppLifecycleOwner(application).lifecycle

    /**
     * The environment named by getEnvironment() ("prod" is PROD); an unknown name is UNDEFINED.
     */
    fun provideEnvironment(): Environment =
        Environment.values().firstOrNull { it.name.equals(getEnvironment(), ignoreCase = true) }
            ?: Environment.UNDEFINED

    fun providePackageName(): String = application.packageName

    fun provideLang(): String = Locale.getDefault().language

    /**
     * The store listing of this app, which the share task sends.
     */
    fun provideShareLink(packageName: String) =
        "http://play.google.com/store/apps/details?id=$packageName"

    /**
     * The API url used until remote config names one: the setting (system property) api.url.
     */
    fun provideFallbackApiUrl(): String = System.getProperty("api.url", "")

    /**
     * Where the app's images are in Firebase Storage: gs://<google_storage_bucket>/.
     */
    fun provideStorageUrlPrefix() = "gs://${application.getString(R.string.google_storage_bucket)}/"

    fun provideAppsFlyerLib(): AppsFlyerLib = AppsFlyerLib.getInstance()

    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()

    fun provideFirebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun provideFirebaseStorage(): FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * The router and the navigation holder must come from the same Cicerone.
     */
    fun provideCicerone(): Cicerone<Router> = Cicerone.create(Router())

    fun provideRouter(cicerone: Cicerone<Router>): Router = cicerone.router

    fun provideNavigationHolder(cicerone: Cicerone<Router>) =
        NavigationHolder(cicerone.getNavigatorHolder())

    fun provideAnalyticsTracker(analyticsRepository: AnalyticsRepository) =
        AnalyticsTracker(analyticsRepository)

    fun provideAdMonetizationInteractor(
        remoteConfigRepository: RemoteConfigSource,
        schedulerProvider: SchedulerProvider
    ) = AdMonetizationInteractor(remoteConfigRepository, schedulerProvider)
}
