package app.ui.support;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import app.interactors.VpnConnectionInteractor;

import app.ifconfig.ActionHandler;

import app.network.NetworkStateSource;

import app.analytics.AnalyticsRepository;

import scheduler.SchedulerProvider;

import app.vpn.VpnRepository;

/**
 * Produces a VpnConnectionInteractor via PresenterModule.provideMainInteractor; search for that
 * method name, not the class name, when tracing where the interactor is built.
 */
public final class TaskFlowPresenterFactory implements Provider<VpnConnectionInteractor> {

    private final PresenterModule presenterModule;
    private final Provider<VpnRepository> storageProvider;
    private final Provider<NetworkStateSource> taskRepositoryProvider;
    private final Provider<ActionHandler> actionHandlerProvider;
    private final Provider<AnalyticsRepository> trackingProvider;
    private final Provider<SchedulerProvider> errorReporterProvider;

    /**
     * Only stores the five sources and the module; nothing is resolved here, so building the
     * factory has no side effects on the dependencies.
     */
    public TaskFlowPresenterFactory(PresenterModule presenterModule,
                                    Provider<VpnRepository> storageProvider,
                                    Provider<NetworkStateSource> taskRepositoryProvider,
                                    Provider<ActionHandler> actionHandlerProvider,
                                    Provider<AnalyticsRepository> trackingProvider,
                                    Provider<SchedulerProvider> errorReporterProvider) {
        this.presenterModule = presenterModule;
        this.storageProvider = storageProvider;
        this.taskRepositoryProvider = taskRepositoryProvider;
        this.actionHandlerProvider = actionHandlerProvider;
        this.trackingProvider = trackingProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static TaskFlowPresenterFactory create(PresenterModule presenterModule,
                                                  Provider<VpnRepository> storageProvider,
                                                  Provider<NetworkStateSource> taskRepositoryProvider,
                                                  Provider<ActionHandler> actionHandlerProvider,
                                                  Provider<AnalyticsRepository> trackingProvider,
                                                  Provider<SchedulerProvider> errorReporterProvider) {
        return new TaskFlowPresenterFactory(presenterModule, storageProvider, taskRepositoryProvider, actionHandlerProvider, trackingProvider, errorReporterProvider);
    }

    /**
     * Static form taking already resolved values. The five dependency types are all different, so
     * an argument swapped in get() is caught at compile time.
     */
    public static VpnConnectionInteractor provideTaskFlowPresenter(PresenterModule instance,
                                                                   VpnRepository storage,
                                                                   NetworkStateSource repository,
                                                                   ActionHandler router,
                                                                   AnalyticsRepository tracking,
                                                                   SchedulerProvider errorReporter) {
        return Preconditions.checkNotNullFromProvides(instance.provideMainInteractor(storage, repository, router, tracking, errorReporter));
    }

    @Override
    public VpnConnectionInteractor get() {
        // Each call resolves all five sources and asks the module once more; no instance is cached
        // here.
        return provideTaskFlowPresenter(presenterModule, storageProvider.get(), taskRepositoryProvider.get(), actionHandlerProvider.get(), trackingProvider.get(), errorReporterProvider.get());
    }
}
