package app.di

import android.app.Application
import androidx.lifecycle.Lifecycle
import app.attribution.AppsFlyerRepository
import app.business.BusinessFlowInteractor
import app.business.SubscriptionInteractor
import app.interactors.BusinessEventRepository
import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor
import config.BaseAppModule
import dagger.Module
import dagger.Provides
import remoteconfig.RemoteConfigSource
import app.vpn.VpnRepository
import scheduler.SchedulerProvider
import storage.BusinessPreference
import app.taskflow.TaskFlowRepository

/**
 * Dagger 2 module used to inject some class into our AppComponent.
 */
@Module
class AppModule(application: Application) : BaseAppModule(application) {

    /**
     * Field indicating the current environment.
     */
    private val environment = "prod"

    /**
     * Field holding the current version name.
     */
    private val versionName = "2.1"

    /**
     * String resource id.
     */
    private val appNameResId = 2131886223

    /**
     * Fixed values handed to BaseAppModule. Resource ids are assigned when resources are built, so
     * this number only holds while that id stays the same.
     */
    override fun getEnvironment() = environment
    override fun getVersionName() = versionName
    override fun getAppNameResId() = appNameResId

    /**
     * Creates the business flow interactor.
     */
    @Provides
    fun provideBusinessEventRepository(
        lifecycle: Lifecycle,
        vpnRepository: VpnRepository,
        remoteConfigRepository: RemoteConfigSource,
        appsFlyerRepository: AppsFlyerRepository,
        businessPreference: BusinessPreference,
        schedulerProvider: SchedulerProvider
    ): BusinessEventRepository {
        // Callers asking for BusinessEventRepository get this BusinessFlowInteractor. The component
        // keeps the one it builds, so every caller shares its events.
        return BusinessFlowInteractor(
            lifecycle,
            vpnRepository,
            remoteConfigRepository,
            appsFlyerRepository,
            businessPreference,
            schedulerProvider
        )
    }

    @Provides
    fun provideSubscriptionInteractor(
        lifecycle: Lifecycle
    ): app.business.SubscriptionInteractor {
        // Unscoped: every injection site gets its own instance.
        return SubscriptionInteractor(lifecycle)
    }

    @Provides
    fun createTaskFlowInteractor(
        lifecycle: Lifecycle,
        taskFlowRepository: TaskFlowRepository,
        schedulerProvider: SchedulerProvider
    ): TaskFlowInteractor {
        return TaskFlowInteractor(lifecycle, taskFlowRepository, schedulerProvider)
    }
}
