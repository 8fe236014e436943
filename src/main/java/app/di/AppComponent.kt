/*
 * Declares the root Dagger graph built from AppModule. It injects the application and the listed
 * activities, and hands out child graphs for billing, presenters, splash, onboarding, VPN,
 * features and task flow. Obtain it through Factory.create, then call the matching inject method
 * on each object before its injected fields are read.
 */
package app.di

import android.app.Application
import application.BaseApplication
import app.ui.support.PresenterModule
import app.ui.support.PresenterProvider
import billing.BillingComponent
import billing.BillingDependencies
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity
import dagger.Component
import feature.FeatureComponent
import feature.FeatureDependencies
import onboarding.OnBoardingModule
import onboarding.OnBoardingPresenterProvider
import splash.SplashModule
import splash.SplashPresenterProvider
import tasks.TaskFlowComponent
import tasks.TaskFlowModule
import vpn.VpnComponent
import vpn.VpnDependencies

@Component(
    modules = [AppModule::class]
)
/**
 * Root component; DaggerAppComponent implements it by hand, in the form Dagger generates.
 */
interface AppComponent {

    companion object Factory {
        /**
         * Wraps the application in a fresh AppModule, so each call builds a separate graph; create
         * it once and keep it if instances are to be shared.
         */
        fun create(application: Application): AppComponent {
            return DaggerAppComponent.builder()
                .module(AppModule(application))
                .build()
        }
    }

    /**
     * Inject application
     */
    fun injectApplication(application: BaseApplication)

    /**
     * Each inject method sets the injectable fields of the passed instance from this graph.
     */
    fun injectSplashActivity(activity: SplashActivity)

    fun injectMainActivity(activity: MainActivity)

    fun injectAcceptPrivacyActivity(activity: AcceptPrivacyActivity)

    fun injectOnBoardingActivity(activity: OnBoardingActivity)

    fun injectInAppBrowserActivity(activity: InAppBrowserActivity)

    fun injectWebInfoActivity(activity: WebInfoActivity)


    /**
     * Create our sub component
     */
    fun createBillingComponent(dependencies: BillingDependencies): BillingComponent

    /**
     * Each create method takes the module or dependencies object that configures the child graph
     * it returns.
     */
    fun createPresenterComponent(module: PresenterModule): PresenterProvider

    fun createSplashComponent(module: SplashModule): SplashPresenterProvider

    fun createOnBoardingComponent(module: OnBoardingModule): OnBoardingPresenterProvider

    fun createVpnComponent(dependencies: VpnDependencies): VpnComponent

    fun createFeatureComponent(dependencies: FeatureDependencies): FeatureComponent

    fun createTaskFlowComponent(module: TaskFlowModule): TaskFlowComponent
}
