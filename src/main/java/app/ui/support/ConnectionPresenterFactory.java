package app.ui.support;

import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor;
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.ConnectionPresenter;

import app.interactors.AnalyticsTracker;
import app.interactors.BusinessEventRepository;
import app.interactors.ConnectInteractor;

import navigation.Router;

import dagger.internal.Preconditions;

/**
 * Static only and holds no sources, unlike ScreenPresenterFactory and TaskFlowPresenterFactory.
 * The caller must supply every argument, including shareLink, which is passed to the module
 * unchanged as the last argument.
 */
public final class ConnectionPresenterFactory {

    public static ConnectionPresenter provideConnectionPresenter(PresenterModule instance,
                                                                 ConnectInteractor interactor,
                                                                 TaskFlowInteractor taskFlow,
                                                                 AnalyticsTracker tracker,
                                                                 BusinessEventRepository businessEvents,
                                                                 Router router,
                                                                 String shareLink) {
        return Preconditions.checkNotNullFromProvides(instance.provideConnectionPresenter(interactor, taskFlow, tracker, businessEvents, router, shareLink));
    }
}
