package tasks

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected.ConnectedDialogPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium.GrabPremiumDialogPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyPresenter

/**
 * Child component of AppComponent for the task-flow dialogs and the accept-privacy screen, built
 * from TaskFlowModule (AppComponent.createTaskFlowComponent). Each call builds a new presenter.
 */
interface TaskFlowComponent {
    fun getGrabPremiumDialogPresenter(): GrabPremiumDialogPresenter

    fun getAcceptPrivacyPresenter(): AcceptPrivacyPresenter

    fun getConnectedDialogPresenter(): ConnectedDialogPresenter
}
