/*
 * Supplies a VpnConnectionInteractor on demand for dependency injection from five dependency
 * providers and the module's provideMainInteractor. Construction only stores the providers. get
 * resolves each provider and passes the values to the static provideTaskFlowPresenter, which
 * callers with ready values may also use directly. No result is cached here, so each get calls the
 * module again.
 */
package app.ui.support;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.interactors.VpnConnectionInteractor;

import app.ifconfig.ActionHandler;

import app.network.NetworkStateSource;

import app.analytics.AnalyticsRepository;

import scheduler.SchedulerProvider;

import app.vpn.VpnRepository;

public final class TaskFlowPresenterFactory implements Provider<VpnConnectionInteractor> {

    private final PresenterModule presenterModule;
    /**
     * Unlike ScreenPresenterFactory, no Lifecycle provider is held, so the interactor built here
     * takes no Lifecycle argument.
     */
    private final Provider<VpnRepository> vpnRepositoryProvider;
    private final Provider<NetworkStateSource> networkStateSourceProvider;
    /**
     * Holds an ActionHandler provider; its value goes to the module as the ifConfigRepository
     * argument.
     */
    private final Provider<ActionHandler> ifConfigRepositoryProvider;
    private final Provider<AnalyticsRepository> analyticsRepositoryProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public TaskFlowPresenterFactory(PresenterModule presenterModule,
                                    Provider<VpnRepository> vpnRepositoryProvider,
                                    Provider<NetworkStateSource> networkStateSourceProvider,
                                    Provider<ActionHandler> ifConfigRepositoryProvider,
                                    Provider<AnalyticsRepository> analyticsRepositoryProvider,
                                    Provider<SchedulerProvider> schedulerProviderProvider) {
        this.presenterModule = presenterModule;
        this.vpnRepositoryProvider = vpnRepositoryProvider;
        this.networkStateSourceProvider = networkStateSourceProvider;
        this.ifConfigRepositoryProvider = ifConfigRepositoryProvider;
        this.analyticsRepositoryProvider = analyticsRepositoryProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    /**
     * Same as the constructor; no provider is called here, so dependencies resolve only when get
     * runs.
     */
    public static TaskFlowPresenterFactory create(PresenterModule presenterModule,
                                                  Provider<VpnRepository> vpnRepositoryProvider,
                                                  Provider<NetworkStateSource> networkStateSourceProvider,
                                                  Provider<ActionHandler> ifConfigRepositoryProvider,
                                                  Provider<AnalyticsRepository> analyticsRepositoryProvider,
                                                  Provider<SchedulerProvider> schedulerProviderProvider) {
        return new TaskFlowPresenterFactory(presenterModule, vpnRepositoryProvider, networkStateSourceProvider, ifConfigRepositoryProvider, analyticsRepositoryProvider, schedulerProviderProvider);
    }

    public static VpnConnectionInteractor provideTaskFlowPresenter(PresenterModule instance,
                                                                   VpnRepository vpnRepository,
                                                                   NetworkStateSource networkStateSource,
                                                                   ActionHandler ifConfigRepository,
                                                                   AnalyticsRepository analyticsRepository,
                                                                   SchedulerProvider schedulerProvider) {
        // Delegates to the module's provideMainInteractor; a null result makes
        // checkNotNullFromProvides throw a NullPointerException instead of returning.
        return Preconditions.checkNotNullFromProvides(instance.provideMainInteractor(vpnRepository, networkStateSource, ifConfigRepository, analyticsRepository, schedulerProvider));
    }

    @Override
    public VpnConnectionInteractor get() {
        // Java evaluates the provider calls left to right, so the VpnRepository is obtained first
        // and the SchedulerProvider last; if one throws, later providers and the module are not
        // called.
        return provideTaskFlowPresenter(presenterModule, vpnRepositoryProvider.get(), networkStateSourceProvider.get(), ifConfigRepositoryProvider.get(), analyticsRepositoryProvider.get(), schedulerProviderProvider.get());
    }
}
