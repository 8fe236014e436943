package app.ui.support;

import androidx.lifecycle.Lifecycle;

import remoteconfig.RemoteConfigSource;

import ba.a_2;

import background.AppScheduler;

import vpndata.VpnRepository;

import l8.b_2;

import scheduler.SchedulerProvider;

import analytics.AnalyticsRepository;

import app.interactors.ConnectInteractor;

/**
 * Builds a ConnectInteractor through PresenterModule.provideConnectionInteractor from six
 * dependencies held as sources in this factory.
 */
public final class ScreenPresenterFactory implements a_2<ConnectInteractor> {

    private final PresenterModule presenterModule;
    private final a_2<Lifecycle> lifecycleProvider;
    private final a_2<VpnRepository> storageProvider;
    private final a_2<AppScheduler> schedulerProvider;
    private final a_2<RemoteConfigSource> settingsProvider;
    private final a_2<AnalyticsRepository> trackingProvider;
    private final a_2<SchedulerProvider> errorReporterProvider;

    /**
     * Only stores the sources; none of them is asked for a value until get() runs.
     */
    public ScreenPresenterFactory(PresenterModule presenterModule,
                                  a_2<Lifecycle> lifecycleProvider,
                                  a_2<VpnRepository> storageProvider,
                                  a_2<AppScheduler> schedulerProvider,
                                  a_2<RemoteConfigSource> settingsProvider,
                                  a_2<AnalyticsRepository> trackingProvider,
                                  a_2<SchedulerProvider> errorReporterProvider) {
        this.presenterModule = presenterModule;
        this.lifecycleProvider = lifecycleProvider;
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.settingsProvider = settingsProvider;
        this.trackingProvider = trackingProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static ScreenPresenterFactory create(PresenterModule presenterModule,
                                                a_2<Lifecycle> lifecycleProvider,
                                                a_2<VpnRepository> storageProvider,
                                                a_2<AppScheduler> schedulerProvider,
                                                a_2<RemoteConfigSource> settingsProvider,
                                                a_2<AnalyticsRepository> trackingProvider,
                                                a_2<SchedulerProvider> errorReporterProvider) {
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
        return b_2.e(instance.provideConnectionInteractor(lifecycle, storage, scheduler, settings, tracking, errorReporter));
    }

    @Override
    public ConnectInteractor get() {
        // Asks every source again and calls the module again on each call; this class keeps no
        // built instance.
        return providePresenter(presenterModule, lifecycleProvider.get(), storageProvider.get(), schedulerProvider.get(), settingsProvider.get(), trackingProvider.get(), errorReporterProvider.get());
    }
}
