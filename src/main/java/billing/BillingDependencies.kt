/*
 * Builds the drawer's objects in two steps. The clipboard interactor is made from the user
 * repository, clipboard writer and schedulers. It is then passed, with analytics, router and
 * version name, into the presenter.
 */
package billing

import app.clipboard.ClipboardWriter
import app.interactors.AnalyticsTracker
import app.interactors.UserClipboardInteractor
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer.DrawerPresenter
import navigation.Router
import scheduler.SchedulerProvider
import user.session.UserRepository

/**
 * Module of BillingComponent: the drawer presenter and its interactor, a new one on each call.
 */
class BillingDependencies {

    /**
     * Nothing is cached here.
     */
    fun provideUserClipboardInteractor(
        userRepository: UserRepository,
        clipboardWriter: ClipboardWriter,
        schedulerProvider: SchedulerProvider
    ) = UserClipboardInteractor(userRepository, clipboardWriter, schedulerProvider)

    /**
     * Takes the interactor as a parameter, so it must be built by the provider above before this
     * can run.
     */
    fun provideDrawerPresenter(
        interactor: UserClipboardInteractor,
        analyticsInteractor: AnalyticsTracker,
        router: Router,
        versionName: String
    ) = DrawerPresenter(interactor, analyticsInteractor, router, versionName)
}
