/*
 * Builds the main-screen presenters and the interactors they need, passing each argument to the
 * constructor in the same order. Nothing is cached or scoped here, so every call creates a new
 * instance. A caller that wants one interactor shared with a presenter keeps the returned object
 * and passes it on. provideConnectionInteractor's result is the input type of
 * provideConnectionPresenter, and provideMainInteractor's result is the input type of
 * provideMainPresenter. The two chains share only the Router, AnalyticsTracker and
 * BusinessEventRepository types.
 */
package app.ui.support

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import app.business.SubscriptionInteractor
import app.interactors.AdMonetizationInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.ConnectInteractor
import app.interactors.VpnConnectionInteractor
import app.network.NetworkStateSource
import app.ifconfig.ActionHandler
import app.servers.AppScheduler
import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.ConnectionPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainPresenter
import app.vpn.VpnRepository
import navigation.Router
import remoteconfig.RemoteConfigSource
import scheduler.SchedulerProvider
import app.analytics.AnalyticsRepository

/**
 * The activity is a plain constructor parameter, not a property, so none of the provider methods
 * can reach it.
 */
class PresenterModule(activity: ComponentActivity) {

    /**
     * The parameter named serversRepository is an AppScheduler. The Lifecycle goes first in the
     * constructor call, and the SchedulerProvider goes last.
     */
    fun provideConnectionInteractor(
        lifecycle: Lifecycle,
        vpnRepository: VpnRepository,
        serversRepository: AppScheduler,
        remoteConfigRepository: RemoteConfigSource,
        analyticsRepository: AnalyticsRepository,
        schedulerProvider: SchedulerProvider
    ): ConnectInteractor =
        ConnectInteractor(
            lifecycle,
            vpnRepository,
            serversRepository,
            remoteConfigRepository,
            analyticsRepository,
            schedulerProvider
        )

    /**
     * Takes a ConnectInteractor like the one provideConnectionInteractor returns. shareLink is
     * passed through unchanged as the last constructor argument.
     */
    fun provideConnectionPresenter(
        interactor: ConnectInteractor,
        taskFlowInteractor: TaskFlowInteractor,
        analyticsInteractor: AnalyticsTracker,
        businessInteractor: BusinessEventRepository,
        router: Router,
        shareLink: String
    ): ConnectionPresenter =
        ConnectionPresenter(
            interactor,
            taskFlowInteractor,
            analyticsInteractor,
            businessInteractor,
            router,
            shareLink
        )

    /**
     * Unlike provideConnectionInteractor, this interactor takes no Lifecycle. ifConfigRepository is
     * an ActionHandler.
     */
    fun provideMainInteractor(
        vpnRepository: VpnRepository,
        networkStateSource: NetworkStateSource,
        ifConfigRepository: ActionHandler,
        analyticsRepository: AnalyticsRepository,
        schedulerProvider: SchedulerProvider
    ): VpnConnectionInteractor =
        VpnConnectionInteractor(
            vpnRepository,
            networkStateSource,
            ifConfigRepository,
            analyticsRepository,
            schedulerProvider
        )

    /**
     * Takes a VpnConnectionInteractor like the one provideMainInteractor returns. It also receives
     * subscription and ad-monetization interactors, which the connection presenter does not get.
     */
    fun provideMainPresenter(
        interactor: VpnConnectionInteractor,
        analyticsInteractor: AnalyticsTracker,
        businessInteractor: BusinessEventRepository,
        subscriptionInteractor: SubscriptionInteractor,
        monetizationInteractor: AdMonetizationInteractor,
        router: Router,
    ): MainPresenter =
        MainPresenter(
            interactor,
            analyticsInteractor,
            businessInteractor,
            subscriptionInteractor,
            monetizationInteractor,
            router,
        )

}
