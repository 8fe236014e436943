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

/**
 * Builds a ConnectInteractor through PresenterModule.provideConnectionInteractor from six
 * dependencies held as sources in this factory.
 */
public final class ScreenPresenterFactory implements Provider<ConnectInteractor> {

    private final PresenterModule presenterModule;
    private final Provider<Lifecycle> lifecycleProvider;
    private final Provider<VpnRepository> storageProvider;
    private final Provider<AppScheduler> schedulerProvider;
    private final Provider<RemoteConfigSource> settingsProvider;
    private final Provider<AnalyticsRepository> trackingProvider;
    private final Provider<SchedulerProvider> errorReporterProvider;

    /**
     * Only stores the sources; none of them is asked for a value until get() runs.
     */
    public ScreenPresenterFactory(PresenterModule presenterModule,
                                  Provider<Lifecycle> lifecycleProvider,
                                  Provider<VpnRepository> storageProvider,
                                  Provider<AppScheduler> schedulerProvider,
                                  Provider<RemoteConfigSource> settingsProvider,
                                  Provider<AnalyticsRepository> trackingProvider,
                                  Provider<SchedulerProvider> errorReporterProvider) {
        this.presenterModule = presenterModule;
        this.lifecycleProvider = lifecycleProvider;
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.settingsProvider = settingsProvider;
        this.trackingProvider = trackingProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static ScreenPresenterFactory create(PresenterModule presenterModule,
                                                Provider<Lifecycle> lifecycleProvider,
                                                Provider<VpnRepository> storageProvider,
                                                Provider<AppScheduler> schedulerProvider,
                                                Provider<RemoteConfigSource> settingsProvider,
                                                Provider<AnalyticsRepository> trackingProvider,
                                                Provider<SchedulerProvider> errorReporterProvider) {
        return new ScreenPresenterFactory(presenterModule, lifecycleProvider, storageProvider, schedulerProvider, settingsProvider, trackingProvider, errorReporterProvider);
    }

    /**
     * Static form for callers that already hold the values. Every parameter has a distinct type,
     * so swapping two arguments in get() fails to compile instead of silently passing the wrong
     * object.
     */
    public static ConnectInteractor providePresenter(PresenterModule instance,
                                                     Lifecycle lifecycle,
                                                     VpnRepository storage,
                                                     AppScheduler scheduler,
                                                     RemoteConfigSource settings,
                                                     AnalyticsRepository tracking,
                                                     SchedulerProvider errorReporter) {
        return Preconditions.checkNotNullFromProvides(instance.provideConnectionInteractor(lifecycle, storage, scheduler, settings, tracking, errorReporter));
    }

    @Override
    public ConnectInteractor get() {
        // Asks every source again and calls the module again on each call; this class keeps no
        // built instance.
        return providePresenter(presenterModule, lifecycleProvider.get(), storageProvider.get(), schedulerProvider.get(), settingsProvider.get(), trackingProvider.get(), errorReporterProvider.get());
    }
}
