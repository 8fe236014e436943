/*
 * Builds the presenters for the task-flow dialogs and the accept-privacy screen from the
 * interactors and router passed in. Each provider constructs a new instance and keeps nothing, so
 * two calls give two presenters.
 */
package tasks

import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected.ConnectedDialogPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium.GrabPremiumDialogPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor
import navigation.Router

/**
 * Module of TaskFlowComponent; a new presenter on each call.
 */
class TaskFlowModule {

    fun provideGrabPremiumDialogPresenter(taskFlowInteractor: TaskFlowInteractor) =
        GrabPremiumDialogPresenter(taskFlowInteractor)

    fun provideAcceptPrivacyPresenter(businessInteractor: BusinessEventRepository) =
        AcceptPrivacyPresenter(businessInteractor)

    /**
     * The three arguments go to the constructor in the same order; this is the one presenter here
     * that is also given the router.
     */
    fun provideConnectedDialogPresenter(
        analyticsInteractor: AnalyticsTracker,
        businessInteractor: BusinessEventRepository,
        router: Router
    ) = ConnectedDialogPresenter(analyticsInteractor, businessInteractor, router)
}
