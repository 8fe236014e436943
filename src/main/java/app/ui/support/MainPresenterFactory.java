/*
 * Builds a MainPresenter by passing the caller's six dependencies straight to the module's
 * provideMainPresenter. It holds no Provider fields or instance state, so the caller must already
 * hold every dependency.
 */
package app.ui.support;

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainPresenter;

import app.business.SubscriptionInteractor;
import app.interactors.AdMonetizationInteractor;
import app.interactors.AnalyticsTracker;
import app.interactors.BusinessEventRepository;
import app.interactors.VpnConnectionInteractor;

import navigation.Router;

import dagger.internal.Preconditions;

public final class MainPresenterFactory {

    public static MainPresenter provideMainPresenter(PresenterModule instance,
                                                     VpnConnectionInteractor connectionInteractor,
                                                     AnalyticsTracker tracker,
                                                     BusinessEventRepository businessEvents,
                                                     SubscriptionInteractor subscription,
                                                     AdMonetizationInteractor adMonetization,
                                                     Router router) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null presenter.
        return Preconditions.checkNotNullFromProvides(instance.provideMainPresenter(connectionInteractor, tracker, businessEvents, subscription, adMonetization, router));
    }
}
