/*
 * Builds the data-layer objects for the app. Each provider method takes every dependency as a
 * parameter and returns a new instance behind an interface type, so callers see
 * AnalyticsRepository, DeviceInfoRepository, AppScheduler and TaskFlowRepository rather than the
 * concrete classes. The provider methods keep no state, so every call builds a fresh instance.
 */
package app.di

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.analytics.AnalyticsRepository
import app.analytics.AppAnalyticsRepository
import app.analytics.EventTracker
import app.config.IfConfigStore
import app.prefs.PreferenceStore
import app.prefs.ServerPreference
import app.servers.AppScheduler
import app.servers.AppServersRepository
import app.taskflow.TaskFlowPreference
import app.taskflow.TaskFlowRepository
import app.taskflow.TaskFlowRepositoryImpl
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import device.DeviceInfoRepository
import api.ApiFactory
import scheduler.SchedulerProvider

class DataModule : BaseAppModule() {

    /**
     * The ServerPreference type is also a parameter of provideServersRepository, so both objects
     * read the same server preference when the caller passes the same instance.
     */
    fun provideAnalyticsRepository(
        context: Context,
        lifecycle: Lifecycle,
        versionName: String,
        serverPreference: ServerPreference
    ): AnalyticsRepository {
        return AppAnalyticsRepository(context, lifecycle, versionName, serverPreference)
    }

    /**
     * Builds an EventTracker but returns it typed as DeviceInfoRepository; all seven arguments
     * pass through unchanged and in the same order.
     */
    fun provideEventTracker(
        context: Context,
        appsFlyerLib: AppsFlyerLib,
        firebaseAnalytics: FirebaseAnalytics,
        firebaseMessaging: FirebaseMessaging,
        ifConfigPreference: IfConfigStore,
        lang: String,
        schedulerProvider: SchedulerProvider
    ): DeviceInfoRepository {
        return EventTracker(
            context,
            appsFlyerLib,
            firebaseAnalytics,
            firebaseMessaging,
            ifConfigPreference,
            lang,
            schedulerProvider
        )
    }

    /**
     * The repository receives both the server preference and the user preference store, and
     * callers reach it only through the AppScheduler type.
     */
    fun provideServersRepository(
        apiFactory: ApiFactory,
        serverPreference: ServerPreference,
        userPreference: PreferenceStore
    ): AppScheduler {
        return AppServersRepository(apiFactory, serverPreference, userPreference)
    }

    fun provideTaskFlowRepository(taskFlowPreference: TaskFlowPreference): TaskFlowRepository {
        return TaskFlowRepositoryImpl(taskFlowPreference)
    }
}
