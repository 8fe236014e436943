package app.ui.support;

import ba.a_2;

import l8.b_2;

import app.interactors.VpnConnectionInteractor;

import actions.ActionHandler;

import app.network.NetworkStateSource;

import analytics.AnalyticsRepository;

import scheduler.SchedulerProvider;

import vpndata.VpnRepository;

/**
 * Produces a VpnConnectionInteractor via PresenterModule.provideMainInteractor; search for that
 * method name, not the class name, when tracing where the interactor is built.
 */
public final class TaskFlowPresenterFactory implements a_2<VpnConnectionInteractor> {

    private final PresenterModule presenterModule;
    private final a_2<VpnRepository> storageProvider;
    private final a_2<NetworkStateSource> taskRepositoryProvider;
    private final a_2<ActionHandler> actionHandlerProvider;
    private final a_2<AnalyticsRepository> trackingProvider;
    private final a_2<SchedulerProvider> errorReporterProvider;

    /**
     * Only stores the five sources and the module; nothing is resolved here, so building the
     * factory has no side effects on the dependencies.
     */
    public TaskFlowPresenterFactory(PresenterModule presenterModule,
                                    a_2<VpnRepository> storageProvider,
                                    a_2<NetworkStateSource> taskRepositoryProvider,
                                    a_2<ActionHandler> actionHandlerProvider,
                                    a_2<AnalyticsRepository> trackingProvider,
                                    a_2<SchedulerProvider> errorReporterProvider) {
        this.presenterModule = presenterModule;
        this.storageProvider = storageProvider;
        this.taskRepositoryProvider = taskRepositoryProvider;
        this.actionHandlerProvider = actionHandlerProvider;
        this.trackingProvider = trackingProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static TaskFlowPresenterFactory create(PresenterModule presenterModule,
                                                  a_2<VpnRepository> storageProvider,
                                                  a_2<NetworkStateSource> taskRepositoryProvider,
                                                  a_2<ActionHandler> actionHandlerProvider,
                                                  a_2<AnalyticsRepository> trackingProvider,
                                                  a_2<SchedulerProvider> errorReporterProvider) {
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
        return b_2.e(instance.provideMainInteractor(storage, repository, router, tracking, errorReporter));
    }

    @Override
    public VpnConnectionInteractor get() {
        // Each call resolves all five sources and asks the module once more; no instance is cached
        // here.
        return provideTaskFlowPresenter(presenterModule, storageProvider.get(), taskRepositoryProvider.get(), actionHandlerProvider.get(), trackingProvider.get(), errorReporterProvider.get());
    }
}
