package application

import android.app.Application
import app.attribution.AppsFlyerRepository
import javax.inject.Inject

/**
 * onCreate builds the app's component (initAppComponent, which also injects this application) and
 * then creates the notification channels.
 */
abstract class BaseApplication : Application() {

    /**
     * Injected so that attribution starts with the app: the tracker registers its conversion and
     * deep-link listeners and starts the SDK when it is created.
     */
    @Inject
    lateinit var appsFlyerRepository: AppsFlyerRepository

    override fun onCreate() {
        super.onCreate()
        initAppComponent()
        createNotificationChannels()
    }

    abstract fun initAppComponent()

    abstract fun createNotificationChannels()
}
