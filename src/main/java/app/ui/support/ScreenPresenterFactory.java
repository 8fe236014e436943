/*
 * Supplies a ConnectInteractor on demand for dependency injection by resolving six dependency
 * providers and handing the results to the module's provideConnectionInteractor. The constructor
 * or create stores the module and the providers. Each get then asks every provider for a value and
 * passes the values to the static providePresenter, which can also be called directly with ready
 * values. Nothing is cached here, so each get calls the module again.
 */
package app.ui.support;

import androidx.lifecycle.Lifecycle;

import remoteconfig.RemoteConfigSource;

import javax.inject.Provider;

import app.servers.AppScheduler;

import app.vpn.VpnRepository;

import dagger.internal.Preconditions;

import scheduler.SchedulerProvider;

import app.analytics.AnalyticsRepository;

import app.interactors.ConnectInteractor;

public final class ScreenPresenterFactory implements Provider<ConnectInteractor> {

    private final PresenterModule presenterModule;
    /**
     * The Lifecycle is resolved at get time, so the interactor receives whatever Lifecycle the
     * provider yields at that moment.
     */
    private final Provider<Lifecycle> lifecycleProvider;
    private final Provider<VpnRepository> vpnRepositoryProvider;
    /**
     * Supplies the AppScheduler passed as the module's serversRepository argument.
     */
    private final Provider<AppScheduler> serversRepositoryProvider;
    private final Provider<RemoteConfigSource> remoteConfigProvider;
    private final Provider<AnalyticsRepository> analyticsRepositoryProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public ScreenPresenterFactory(PresenterModule presenterModule,
                                  Provider<Lifecycle> lifecycleProvider,
                                  Provider<VpnRepository> vpnRepositoryProvider,
                                  Provider<AppScheduler> serversRepositoryProvider,
                                  Provider<RemoteConfigSource> remoteConfigProvider,
                                  Provider<AnalyticsRepository> analyticsRepositoryProvider,
                                  Provider<SchedulerProvider> schedulerProviderProvider) {
        this.presenterModule = presenterModule;
        this.lifecycleProvider = lifecycleProvider;
        this.vpnRepositoryProvider = vpnRepositoryProvider;
        this.serversRepositoryProvider = serversRepositoryProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.analyticsRepositoryProvider = analyticsRepositoryProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    /**
     * Equivalent to the constructor; it stores the providers without calling any of them, so no
     * dependency is resolved until get.
     */
    public static ScreenPresenterFactory create(PresenterModule presenterModule,
                                                Provider<Lifecycle> lifecycleProvider,
                                                Provider<VpnRepository> vpnRepositoryProvider,
                                                Provider<AppScheduler> serversRepositoryProvider,
                                                Provider<RemoteConfigSource> remoteConfigProvider,
                                                Provider<AnalyticsRepository> analyticsRepositoryProvider,
                                                Provider<SchedulerProvider> schedulerProviderProvider) {
        return new ScreenPresenterFactory(presenterModule, lifecycleProvider, vpnRepositoryProvider, serversRepositoryProvider, remoteConfigProvider, analyticsRepositoryProvider, schedulerProviderProvider);
    }

    public static ConnectInteractor providePresenter(PresenterModule instance,
                                                     Lifecycle lifecycle,
                                                     VpnRepository vpnRepository,
                                                     AppScheduler serversRepository,
                                                     RemoteConfigSource remoteConfig,
                                                     AnalyticsRepository analyticsRepository,
                                                     SchedulerProvider schedulerProvider) {
        // Argument order must match the module method's parameters; checkNotNullFromProvides
        // throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideConnectionInteractor(lifecycle, vpnRepository, serversRepository, remoteConfig, analyticsRepository, schedulerProvider));
    }

    @Override
    public ConnectInteractor get() {
        // Resolves each provider once per call, left to right, before the module runs; a provider
        // that throws stops construction before the module is reached.
        return providePresenter(presenterModule, lifecycleProvider.get(), vpnRepositoryProvider.get(), serversRepositoryProvider.get(), remoteConfigProvider.get(), analyticsRepositoryProvider.get(), schedulerProviderProvider.get());
    }
}
