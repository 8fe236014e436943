/*
 * Builds and hands out the app's object graph. The Builder takes the one required AppModule and
 * makes the data, network and scheduler modules itself. The constructor fills every Provider
 * field, and the inject methods and the child components read from those fields. Bindings reach
 * each other only through appComponent's providers, so a repository that needs the ApiFactory gets
 * the one shared instance, which shares preferences and the IfConfig store with the other
 * bindings. Child components take a module or a dependencies object and build a new presenter from
 * it and these bindings on each getter call.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import api.ApiFactory;

import app.analytics.AnalyticsRepository;

import app.attribution.AppsFlyerRepository;

import app.config.IfConfigStore;

import app.ifconfig.ActionHandler;

import app.interactors.AdMonetizationInteractor;
import app.interactors.AnalyticsTracker;
import app.interactors.BusinessEventRepository;
import app.interactors.ConnectInteractor;
import app.interactors.ServerListInteractor;
import app.interactors.UserClipboardInteractor;
import app.interactors.VpnConnectionInteractor;

import app.network.NetworkStateSource;

import app.prefs.PreferenceStore;
import app.prefs.ServerPreference;

import app.servers.AppScheduler;

import app.taskflow.TaskFlowPreference;
import app.taskflow.TaskFlowRepository;

import app.ui.support.ConnectionPresenterFactory;
import app.ui.support.MainPresenterFactory;
import app.ui.support.NavigationHolderInjector;
import app.ui.support.PresenterModule;
import app.ui.support.PresenterProvider;
import app.ui.support.ScreenPresenterFactory;
import app.ui.support.TaskFlowPresenterFactory;

import app.vpn.VpnRepository;

import application.BaseApplication;

import base.vpn.data.Environment;

import billing.BillingComponent;
import billing.BillingDependencies;

import com.github.terrakok.cicerone.Cicerone;

import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected.ConnectedDialogPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium.GrabPremiumDialogPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyActivity;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer.DrawerPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.ConnectionPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingActivity;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers.ServersPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashActivity;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash.SplashPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserActivity;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserPresenter;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import device.DeviceInfoRepository;

import feature.FeatureComponent;
import feature.FeatureDependencies;

import javax.inject.Provider;

import navigation.NavigationHolder;
import navigation.Router;

import network.NetworkModule;

import okhttp3.Cache;

import onboarding.OnBoardingModule;
import onboarding.OnBoardingPresenterProvider;

import preferences.ApiPreference;
import preferences.SslPreference;

import remoteconfig.RemoteConfigSource;

import scheduler.SchedulerModule;
import scheduler.SchedulerProvider;

import splash.SplashModule;
import splash.SplashPresenterProvider;

import storage.BusinessPreference;
import storage.StorageRepository;

import tasks.TaskFlowComponent;
import tasks.TaskFlowModule;

import user.session.UserRepository;

import vpn.VpnComponent;
import vpn.VpnDependencies;

/**
 * AppComponent written by hand in the form Dagger generates it (fast-init mode). A shared binding
 * (the lifecycle, preferences, repositories, API factory, VPN repository, business interactor,
 * router and navigation holder) is built once, on its first request, by a DoubleCheck over a
 * SwitchingProvider; every other binding calls its module again on each request. Each child
 * component is an inner class that reads this component's bindings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements AppComponent {
    // The only module a caller supplies. It gives the context, environment, version name, package
    // name, lifecycle, navigation, the share link and the SDK handles.
    private final AppModule appModule;

    // Created by the Builder with no arguments. It supplies the preference, repository, analytics
    // and clipboard bindings.
    private final DataModule dataModule;

    // Created by the Builder. It supplies the HTTP cache, the interceptors and the ApiFactory.
    private final NetworkModule networkModule;

    // Created by the Builder. Its provider is called again on every request, so each consumer gets
    // its own SchedulerProvider.
    private final SchedulerModule schedulerModule;

    // Lets the inner classes and SwitchingProvider read the provider fields through one reference;
    // it is always this.
    private final DaggerAppComponent appComponent = this;

    private Provider<Lifecycle> provideLifecycleProvider;

    private Provider<SchedulerProvider> provideSchedulerProvider;

    // Router and NavigationHolder are both built from this one Cicerone, so the router presenters
    // use and the holder MainActivity gets come from the same instance.
    private Provider<Cicerone<Router>> provideCiceroneProvider;

    private Provider<Router> provideRouterProvider;

    private Provider<NavigationHolder> provideNavigationHolderProvider;

    private Provider<PreferenceStore> providePreferenceStoreProvider;

    private Provider<ApiPreference> provideApiPreferenceProvider;

    private Provider<SslPreference> provideSslPreferenceProvider;

    private Provider<ServerPreference> provideServerPreferenceProvider;

    private Provider<BusinessPreference> provideBusinessPreferenceProvider;

    private Provider<TaskFlowPreference> provideTaskFlowPreferenceProvider;

    private Provider<IfConfigStore> provideIfConfigStoreProvider;

    private Provider<Cache> provideHttpCacheProvider;

    // The single ApiFactory that the user, IfConfig, servers and attribution bindings receive.
    private Provider<ApiFactory> provideConnectionRepositoryProvider;

    private Provider<RemoteConfigSource> provideRemoteConfigRepositoryProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<StorageRepository> provideStorageRepositoryProvider;

    private Provider<ActionHandler> provideIfConfigRepositoryProvider;

    private Provider<NetworkStateSource> provideNetworkStateSourceProvider;

    private Provider<VpnRepository> provideVpnRepositoryProvider;

    private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

    // Built by provideEventTracker. The splash interactor is its only reader here.
    private Provider<DeviceInfoRepository> provideEventTrackerProvider;

    // Built by provideServersRepository. Its readers are the connection interactor, the splash
    // interactor and the server list interactor.
    private Provider<AppScheduler> provideServersRepositoryProvider;

    private Provider<TaskFlowRepository> provideTaskFlowRepositoryProvider;

    private Provider<AppsFlyerRepository> provideAppsFlyerRepositoryProvider;

    // One instance serves the main, connection, onboarding, servers, in-app browser, accept
    // privacy and connected dialog presenters, so any state it keeps is shared across those
    // screens.
    private Provider<BusinessEventRepository> provideBusinessEventRepositoryProvider;

    // The modules are stored before initialize() because the SwitchingProviders read them lazily
    // through appComponent. Only provider objects are made here; no binding is built.
    private DaggerAppComponent(AppModule appModuleParam, DataModule dataModuleParam,
                               NetworkModule networkModuleParam, SchedulerModule schedulerModuleParam) {
        this.appModule = appModuleParam;
        this.dataModule = dataModuleParam;
        this.networkModule = networkModuleParam;
        this.schedulerModule = schedulerModuleParam;
        initialize();
    }

    public static Builder builder() {
        return new Builder();
    }

    // Not cached: each call asks appModule again.
    private Context context() {
        return appModule.provideContext();
    }

    private Environment environment() {
        return appModule.provideEnvironment();
    }

    // The package name goes into provideShareLink. The result is passed only to the connection
    // presenter.
    private String shareLink() {
        return appModule.provideShareLink(appModule.providePackageName());
    }

    // A new AnalyticsTracker on every call, each wrapping the one shared AnalyticsRepository.
    private AnalyticsTracker analyticsTracker() {
        return appModule.provideAnalyticsTracker(provideAnalyticsRepositoryProvider.get());
    }

    // A new interactor on every call, over the shared remote config and a new SchedulerProvider.
    private AdMonetizationInteractor adMonetizationInteractor() {
        return appModule.provideAdMonetizationInteractor(provideRemoteConfigRepositoryProvider.get(), provideSchedulerProvider.get());
    }

    // Fully qualified because its simple name is also that of its superclass in app.interactors. A
    // new one on every call, each on the shared lifecycle.
    private app.business.SubscriptionInteractor subscriptionInteractor() {
        return appModule.provideSubscriptionInteractor(provideLifecycleProvider.get());
    }

    // A new interactor on every call, used by the connection presenter and the grab-premium dialog
    // presenter, all over the one TaskFlowRepository.
    private TaskFlowInteractor taskFlowInteractor() {
        return appModule.createTaskFlowInteractor(provideLifecycleProvider.get(), provideTaskFlowRepositoryProvider.get(), provideSchedulerProvider.get());
    }

    // Ids 0 to 25 match the case labels in SwitchingProvider.get. Wiring an id with no case would
    // throw only on the first get, not here.
    private void initialize() {
        this.provideLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<Lifecycle>(appComponent, 0));
        // The only provider field not wrapped in DoubleCheck, so each get calls SchedulerModule
        // for a new SchedulerProvider.
        this.provideSchedulerProvider = new SwitchingProvider<SchedulerProvider>(appComponent, 1);
        this.provideCiceroneProvider = DoubleCheck.provider(new SwitchingProvider<Cicerone<Router>>(appComponent, 2));
        this.provideRouterProvider = DoubleCheck.provider(new SwitchingProvider<Router>(appComponent, 3));
        this.provideNavigationHolderProvider = DoubleCheck.provider(new SwitchingProvider<NavigationHolder>(appComponent, 4));
        this.providePreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceStore>(appComponent, 5));
        this.provideApiPreferenceProvider = DoubleCheck.provider(new SwitchingProvider<ApiPreference>(appComponent, 6));
        this.provideSslPreferenceProvider = DoubleCheck.provider(new SwitchingProvider<SslPreference>(appComponent, 7));
        this.provideServerPreferenceProvider = DoubleCheck.provider(new SwitchingProvider<ServerPreference>(appComponent, 8));
        this.provideBusinessPreferenceProvider = DoubleCheck.provider(new SwitchingProvider<BusinessPreference>(appComponent, 9));
        this.provideTaskFlowPreferenceProvider = DoubleCheck.provider(new SwitchingProvider<TaskFlowPreference>(appComponent, 10));
        this.provideIfConfigStoreProvider = DoubleCheck.provider(new SwitchingProvider<IfConfigStore>(appComponent, 11));
        this.provideHttpCacheProvider = DoubleCheck.provider(new SwitchingProvider<Cache>(appComponent, 12));
        // Kept once by DoubleCheck, so its url and Retrofit state are the same for every
        // repository that takes an ApiFactory.
        this.provideConnectionRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ApiFactory>(appComponent, 13));
        this.provideRemoteConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigSource>(appComponent, 14));
        this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(appComponent, 15));
        this.provideStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StorageRepository>(appComponent, 16));
        this.provideIfConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ActionHandler>(appComponent, 17));
        this.provideNetworkStateSourceProvider = DoubleCheck.provider(new SwitchingProvider<NetworkStateSource>(appComponent, 18));
        this.provideVpnRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<VpnRepository>(appComponent, 19));
        this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsRepository>(appComponent, 20));
        this.provideEventTrackerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceInfoRepository>(appComponent, 21));
        this.provideServersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppScheduler>(appComponent, 22));
        this.provideTaskFlowRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TaskFlowRepository>(appComponent, 23));
        // Its first get comes from injectBaseApplication or from id 25, whichever runs first;
        // later gets return that instance.
        this.provideAppsFlyerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppsFlyerRepository>(appComponent, 24));
        // Id 25 reads ids 0, 19, 14, 24, 9 and 1. On a cold component its first get may therefore
        // build the lifecycle, the VPN repository, the remote config repository and the
        // attribution tracker, with everything they need.
        this.provideBusinessEventRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BusinessEventRepository>(appComponent, 25));
    }

    @Override
    public void injectApplication(BaseApplication application) {
        // The application gets only the attribution repository.
        injectBaseApplication(application);
    }

    // Empty: nothing is injected into this activity; the same holds for the other empty inject
    // methods below.
    @Override
    public void injectSplashActivity(SplashActivity activity) {
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        // MainActivity gets only the navigation holder.
        injectMainActivity2(activity);
    }

    @Override
    public void injectAcceptPrivacyActivity(AcceptPrivacyActivity activity) {
    }

    @Override
    public void injectOnBoardingActivity(OnBoardingActivity activity) {
    }

    @Override
    public void injectInAppBrowserActivity(InAppBrowserActivity activity) {
    }

    @Override
    public void injectWebInfoActivity(WebInfoActivity activity) {
    }

    // Each create method returns a new child component and caches none, so two calls give two
    // children that read the same bindings of this component.
    @Override
    public BillingComponent createBillingComponent(BillingDependencies dependencies) {
        // Throws NullPointerException for a null argument before any child is built.
        Preconditions.checkNotNull(dependencies);
        return new BillingComponentImpl(appComponent, dependencies);
    }

    @Override
    public PresenterProvider createPresenterComponent(PresenterModule module) {
        Preconditions.checkNotNull(module);
        return new PresenterProviderImpl(appComponent, module);
    }

    @Override
    public SplashPresenterProvider createSplashComponent(SplashModule module) {
        Preconditions.checkNotNull(module);
        return new SplashPresenterProviderImpl(appComponent, module);
    }

    @Override
    public OnBoardingPresenterProvider createOnBoardingComponent(OnBoardingModule module) {
        Preconditions.checkNotNull(module);
        return new OnBoardingPresenterProviderImpl(appComponent, module);
    }

    @Override
    public VpnComponent createVpnComponent(VpnDependencies dependencies) {
        Preconditions.checkNotNull(dependencies);
        return new VpnComponentImpl(appComponent, dependencies);
    }

    @Override
    public FeatureComponent createFeatureComponent(FeatureDependencies dependencies) {
        Preconditions.checkNotNull(dependencies);
        return new FeatureComponentImpl(appComponent, dependencies);
    }

    @Override
    public TaskFlowComponent createTaskFlowComponent(TaskFlowModule module) {
        Preconditions.checkNotNull(module);
        return new TaskFlowComponentImpl(appComponent, module);
    }

    // Returns the instance it got so the call can be chained; injectApplication ignores the
    // result.
    private BaseApplication injectBaseApplication(BaseApplication instance) {
        // Creating the attribution tracker here starts attribution with the app.
        instance.setAppsFlyerRepository(provideAppsFlyerRepositoryProvider.get());
        return instance;
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
        // The holder is id 4 built over the Cicerone of id 2, the same Cicerone the Router of id 3
        // uses.
        NavigationHolderInjector.injectNavigationHolder(instance, provideNavigationHolderProvider.get());
        return instance;
    }

    // Callers set only the AppModule; build() makes the other three modules with no arguments.
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder module(AppModule appModule) {
            // Rejects null at once instead of waiting for build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Fails when module() was never called.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // Every build makes a new component with its own set of single instances; two
            // components share none of them.
            return new DaggerAppComponent(appModule, new DataModule(), new NetworkModule(), new SchedulerModule());
        }
    }

    // Its two interactor providers are set up once per child; presenters are built again on each
    // getter call.
    private static final class PresenterProviderImpl implements PresenterProvider {
        private final PresenterModule presenterModule;

        private final DaggerAppComponent appComponent;

        private Provider<ConnectInteractor> provideConnectionInteractorProvider;

        private Provider<VpnConnectionInteractor> provideMainInteractorProvider;

        private PresenterProviderImpl(DaggerAppComponent appComponent, PresenterModule presenterModuleParam) {
            this.appComponent = appComponent;
            this.presenterModule = presenterModuleParam;
            initialize(presenterModuleParam);
        }

        private void initialize(final PresenterModule presenterModuleParam) {
            // Gets providers rather than instances, so the connection interactor's dependencies
            // are resolved only when get is called.
            this.provideConnectionInteractorProvider = ScreenPresenterFactory.create(presenterModuleParam, appComponent.provideLifecycleProvider, appComponent.provideVpnRepositoryProvider, appComponent.provideServersRepositoryProvider, appComponent.provideRemoteConfigRepositoryProvider, appComponent.provideAnalyticsRepositoryProvider, appComponent.provideSchedulerProvider);
            // The main interactor's provider, built the same way but from the VPN repository, the
            // network state source, the IfConfig repository, analytics and the scheduler.
            this.provideMainInteractorProvider = TaskFlowPresenterFactory.create(presenterModuleParam, appComponent.provideVpnRepositoryProvider, appComponent.provideNetworkStateSourceProvider, appComponent.provideIfConfigRepositoryProvider, appComponent.provideAnalyticsRepositoryProvider, appComponent.provideSchedulerProvider);
        }

        @Override
        public MainPresenter getMainPresenter() {
            // A new MainPresenter on each call. The business event repository and the router are
            // shared; the analytics tracker, subscription interactor and ad interactor are new
            // each time.
            return MainPresenterFactory.provideMainPresenter(presenterModule, provideMainInteractorProvider.get(), appComponent.analyticsTracker(), appComponent.provideBusinessEventRepositoryProvider.get(), appComponent.subscriptionInteractor(), appComponent.adMonetizationInteractor(), appComponent.provideRouterProvider.get());
        }

        @Override
        public ConnectionPresenter getConnectionPresenter() {
            // The share link is worked out again from AppModule on each call.
            return ConnectionPresenterFactory.provideConnectionPresenter(presenterModule, provideConnectionInteractorProvider.get(), appComponent.taskFlowInteractor(), appComponent.analyticsTracker(), appComponent.provideBusinessEventRepositoryProvider.get(), appComponent.provideRouterProvider.get(), appComponent.shareLink());
        }
    }

    // Holds no providers: every getPresenter call builds a new splash interactor and presenter.
    private static final class SplashPresenterProviderImpl implements SplashPresenterProvider {
        private final SplashModule splashModule;

        private final DaggerAppComponent appComponent;

        private SplashPresenterProviderImpl(DaggerAppComponent appComponent, SplashModule splashModuleParam) {
            this.appComponent = appComponent;
            this.splashModule = splashModuleParam;
        }

        @Override
        public SplashPresenter getPresenter() {
            // The interactor's arguments come in this order: remote config, storage, IfConfig
            // repository, device info, user, servers, analytics, scheduler. The presenter also
            // gets a new ad monetization interactor.
            return splashModule.providePresenter(splashModule.provideSplashInteractor(appComponent.provideRemoteConfigRepositoryProvider.get(), appComponent.provideStorageRepositoryProvider.get(), appComponent.provideIfConfigRepositoryProvider.get(), appComponent.provideEventTrackerProvider.get(), appComponent.provideUserRepositoryProvider.get(), appComponent.provideServersRepositoryProvider.get(), appComponent.provideAnalyticsRepositoryProvider.get(), appComponent.provideSchedulerProvider.get()), appComponent.adMonetizationInteractor());
        }
    }

    private static final class OnBoardingPresenterProviderImpl implements OnBoardingPresenterProvider {
        private final OnBoardingModule onBoardingModule;

        private final DaggerAppComponent appComponent;

        private OnBoardingPresenterProviderImpl(DaggerAppComponent appComponent, OnBoardingModule onBoardingModuleParam) {
            this.appComponent = appComponent;
            this.onBoardingModule = onBoardingModuleParam;
        }

        @Override
        public OnBoardingPresenter getPresenter() {
            // The onboarding interactor gets the remote config and a new scheduler. The presenter
            // gets the shared business event repository and a new analytics tracker.
            return onBoardingModule.createPresenter(onBoardingModule.createInteractor(appComponent.provideRemoteConfigRepositoryProvider.get(), appComponent.provideSchedulerProvider.get()), appComponent.provideBusinessEventRepositoryProvider.get(), appComponent.analyticsTracker());
        }
    }

    // Reads the billing dependencies and this component's bindings to build the drawer presenter.
    private static final class BillingComponentImpl implements BillingComponent {
        private final BillingDependencies billingDependencies;

        private final DaggerAppComponent appComponent;

        private BillingComponentImpl(DaggerAppComponent appComponent, BillingDependencies billingDependenciesParam) {
            this.appComponent = appComponent;
            this.billingDependencies = billingDependenciesParam;
        }

        private UserClipboardInteractor userClipboardInteractor() {
            // The clipboard writer is not a component binding: dataModule is called directly, so
            // each interactor gets its own writer over the context.
            return billingDependencies.provideUserClipboardInteractor(appComponent.provideUserRepositoryProvider.get(), appComponent.dataModule.provideClipboardWriter(appComponent.context()), appComponent.provideSchedulerProvider.get());
        }

        @Override
        public DrawerPresenter getDrawerPresenter() {
            // The version name is read from appModule on each call.
            return billingDependencies.provideDrawerPresenter(userClipboardInteractor(), appComponent.analyticsTracker(), appComponent.provideRouterProvider.get(), appComponent.appModule.getVersionName());
        }
    }

    private static final class VpnComponentImpl implements VpnComponent {
        private final VpnDependencies vpnDependencies;

        private final DaggerAppComponent appComponent;

        private VpnComponentImpl(DaggerAppComponent appComponent, VpnDependencies vpnDependenciesParam) {
            this.appComponent = appComponent;
            this.vpnDependencies = vpnDependenciesParam;
        }

        private ServerListInteractor serverListInteractor() {
            // A new interactor on each call over the shared AppScheduler and a new scheduler.
            return vpnDependencies.provideServerListInteractor(appComponent.provideServersRepositoryProvider.get(), appComponent.provideSchedulerProvider.get());
        }

        @Override
        public ServersPresenter getServersPresenter() {
            return vpnDependencies.provideServersPresenter(serverListInteractor(), appComponent.analyticsTracker(), appComponent.provideBusinessEventRepositoryProvider.get(), appComponent.provideRouterProvider.get());
        }
    }

    private static final class FeatureComponentImpl implements FeatureComponent {
        private final FeatureDependencies featureDependencies;

        private final DaggerAppComponent appComponent;

        private FeatureComponentImpl(DaggerAppComponent appComponent, FeatureDependencies featureDependenciesParam) {
            this.appComponent = appComponent;
            this.featureDependencies = featureDependenciesParam;
        }

        @Override
        public WebInfoPresenter getWebInfoPresenter() {
            // Uses nothing from this component.
            return featureDependencies.provideWebInfoPresenter();
        }

        @Override
        public InAppBrowserPresenter getInAppBrowserPresenter() {
            // The in-app browser presenter gets the shared business event repository and new
            // subscription, ad and analytics objects.
            return featureDependencies.provideInAppBrowserPresenter(appComponent.provideBusinessEventRepositoryProvider.get(), appComponent.subscriptionInteractor(), appComponent.adMonetizationInteractor(), appComponent.analyticsTracker());
        }
    }

    private static final class TaskFlowComponentImpl implements TaskFlowComponent {
        private final TaskFlowModule taskFlowModule;

        private final DaggerAppComponent appComponent;

        private TaskFlowComponentImpl(DaggerAppComponent appComponent, TaskFlowModule taskFlowModuleParam) {
            this.appComponent = appComponent;
            this.taskFlowModule = taskFlowModuleParam;
        }

        @Override
        public GrabPremiumDialogPresenter getGrabPremiumDialogPresenter() {
            // Each grab-premium presenter gets its own task flow interactor.
            return taskFlowModule.provideGrabPremiumDialogPresenter(appComponent.taskFlowInteractor());
        }

        @Override
        public AcceptPrivacyPresenter getAcceptPrivacyPresenter() {
            // Accept privacy reads only the shared business event repository.
            return taskFlowModule.provideAcceptPrivacyPresenter(appComponent.provideBusinessEventRepositoryProvider.get());
        }

        @Override
        public ConnectedDialogPresenter getConnectedDialogPresenter() {
            return taskFlowModule.provideConnectedDialogPresenter(appComponent.analyticsTracker(), appComponent.provideBusinessEventRepositoryProvider.get(), appComponent.provideRouterProvider.get());
        }
    }

    // One class serves all 26 bindings. The id picks the case in get, and the unchecked casts hold
    // only while each id is paired in initialize with the matching type argument.
    private static final class SwitchingProvider<T> implements Provider<T> {
        private final DaggerAppComponent appComponent;

        private final int id;

        SwitchingProvider(DaggerAppComponent appComponent, int id) {
            this.appComponent = appComponent;
            this.id = id;
        }

        @Override
        public T get() {
            // Every case reaches its dependencies through appComponent's providers, so whether a
            // dependency is shared is decided by that dependency's provider, not here.
            switch (id) {
                case 0: // androidx.lifecycle.Lifecycle
                return (T) appComponent.appModule.provideLifecycle();

                case 1: // scheduler.SchedulerProvider
                return (T) appComponent.schedulerModule.provideSchedulerProvider();

                case 2: // com.github.terrakok.cicerone.Cicerone<navigation.Router>
                return (T) appComponent.appModule.provideCicerone();

                case 3: // navigation.Router
                // Router and NavigationHolder both take the Cicerone of case 2.
                return (T) appComponent.appModule.provideRouter(appComponent.provideCiceroneProvider.get());

                case 4: // navigation.NavigationHolder
                return (T) appComponent.appModule.provideNavigationHolder(appComponent.provideCiceroneProvider.get());

                case 5: // app.prefs.PreferenceStore
                // Cases 5 to 10 each wrap the application context in a preference class.
                return (T) appComponent.dataModule.providePreferenceStore(appComponent.context());

                case 6: // preferences.ApiPreference
                return (T) appComponent.dataModule.provideApiPreference(appComponent.context());

                case 7: // preferences.SslPreference
                return (T) appComponent.dataModule.provideSslPreference(appComponent.context());

                case 8: // app.prefs.ServerPreference
                return (T) appComponent.dataModule.provideServerPreference(appComponent.context());

                case 9: // storage.BusinessPreference
                return (T) appComponent.dataModule.provideBusinessPreference(appComponent.context());

                case 10: // app.taskflow.TaskFlowPreference
                return (T) appComponent.dataModule.provideTaskFlowPreference(appComponent.context());

                case 11: // app.config.IfConfigStore
                // The one store that cases 13, 17 and 21 receive.
                return (T) appComponent.dataModule.provideIfConfigStore();

                case 12: // okhttp3.Cache
                // The cache is made from the context; only case 13 reads it.
                return (T) appComponent.networkModule.provideHttpCache(appComponent.context());

                case 13: // api.ApiFactory
                // The five interceptors are built inline here and are not bindings of their own;
                // because this case runs once, each exists once for the app. The headers
                // interceptor reads the version name, package name, environment, the shared
                // IfConfig store and the server preference. The shared ApiPreference goes both to
                // the token interceptor and to the factory.
                return (T) appComponent.networkModule.provideConnectionRepository(appComponent.provideHttpCacheProvider.get(), appComponent.networkModule.provideAesEncryptDecryptInterceptor(appComponent.environment()), appComponent.networkModule.provideAesHeadersInterceptor(), appComponent.networkModule.provideRcaHeadersInterceptor(appComponent.context()), appComponent.networkModule.provideTokenInterceptor(appComponent.provideApiPreferenceProvider.get()), appComponent.networkModule.provideHeadersInterceptor(appComponent.context(), appComponent.appModule.getVersionName(), appComponent.appModule.providePackageName(), appComponent.environment(), appComponent.provideIfConfigStoreProvider.get(), appComponent.provideServerPreferenceProvider.get()), appComponent.provideApiPreferenceProvider.get(), appComponent.providePreferenceStoreProvider.get(), appComponent.provideSslPreferenceProvider.get(), appComponent.appModule.provideFallbackApiUrl(), appComponent.environment());

                case 14: // remoteconfig.RemoteConfigSource
                // Gets the same ApiPreference instance as case 13.
                return (T) appComponent.dataModule.provideRemoteConfigRepository(appComponent.context(), appComponent.appModule.provideFirebaseRemoteConfig(), appComponent.provideApiPreferenceProvider.get(), appComponent.environment());

                case 15: // user.session.UserRepository
                // Its first get builds case 13 if nothing has asked for the ApiFactory yet.
                return (T) appComponent.dataModule.provideUserRepository(appComponent.provideConnectionRepositoryProvider.get(), appComponent.providePreferenceStoreProvider.get(), appComponent.provideApiPreferenceProvider.get());

                case 16: // storage.StorageRepository
                return (T) appComponent.dataModule.provideStorageRepository(appComponent.context(), appComponent.appModule.provideFirebaseStorage(), appComponent.provideSslPreferenceProvider.get(), appComponent.appModule.provideStorageUrlPrefix());

                case 17: // app.ifconfig.ActionHandler
                // Gets the same ApiFactory and IfConfig store as the other cases.
                return (T) appComponent.dataModule.provideIfConfigRepository(appComponent.provideConnectionRepositoryProvider.get(), appComponent.provideIfConfigStoreProvider.get());

                case 18: // app.network.NetworkStateSource
                return (T) appComponent.dataModule.provideNetworkStateSource(appComponent.context());

                case 19: // app.vpn.VpnRepository
                // Gets the shared lifecycle of case 0 and the context.
                return (T) appComponent.dataModule.provideVpnRepository(appComponent.provideLifecycleProvider.get(), appComponent.context());

                case 20: // app.analytics.AnalyticsRepository
                // Gets the shared lifecycle, the version name and the server preference that case
                // 13's headers interceptor also reads.
                return (T) appComponent.dataModule.provideAnalyticsRepository(appComponent.context(), appComponent.provideLifecycleProvider.get(), appComponent.appModule.getVersionName(), appComponent.provideServerPreferenceProvider.get());

                case 21: // device.DeviceInfoRepository
                // The analytics and messaging handles come from appModule each time this case
                // runs. The IfConfig store is the shared one of case 11.
                return (T) appComponent.dataModule.provideEventTracker(appComponent.context(), appComponent.appModule.provideAppsFlyerLib(), appComponent.appModule.provideFirebaseAnalytics(appComponent.context()), appComponent.appModule.provideFirebaseMessaging(), appComponent.provideIfConfigStoreProvider.get(), appComponent.appModule.provideLang(), appComponent.provideSchedulerProvider.get());

                case 22: // app.servers.AppScheduler
                // Gets the shared ApiFactory, the server preference and the user preference.
                return (T) appComponent.dataModule.provideServersRepository(appComponent.provideConnectionRepositoryProvider.get(), appComponent.provideServerPreferenceProvider.get(), appComponent.providePreferenceStoreProvider.get());

                case 23: // app.taskflow.TaskFlowRepository
                // The only case that reads the task flow preference.
                return (T) appComponent.dataModule.provideTaskFlowRepository(appComponent.provideTaskFlowPreferenceProvider.get());

                case 24: // app.attribution.AppsFlyerRepository
                // Reaches the ApiFactory and the AnalyticsRepository, so those are built first
                // when this is the earliest request.
                return (T) appComponent.dataModule.provideAppsFlyerRepository(appComponent.context(), appComponent.appModule.provideAppsFlyerLib(), appComponent.providePreferenceStoreProvider.get(), appComponent.provideConnectionRepositoryProvider.get(), appComponent.provideAnalyticsRepositoryProvider.get(), appComponent.provideSchedulerProvider.get(), appComponent.environment());

                case 25: // app.interactors.BusinessEventRepository
                // Gets the attribution repository of case 24, so this binding and the application
                // hold the same tracker.
                return (T) appComponent.appModule.provideBusinessEventRepository(appComponent.provideLifecycleProvider.get(), appComponent.provideVpnRepositoryProvider.get(), appComponent.provideRemoteConfigRepositoryProvider.get(), appComponent.provideAppsFlyerRepositoryProvider.get(), appComponent.provideBusinessPreferenceProvider.get(), appComponent.provideSchedulerProvider.get());

                // Reached only for an id with no case; initialize uses none.
                default: throw new AssertionError(id);
            }
        }
    }
}
