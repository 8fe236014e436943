package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.ConnectedDialogViewState

/*
 * Moxy View State Provider.
 */
class `ConnectedDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies ConnectedDialogViewState as the view state for ConnectedDialogPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ConnectedDialogViewState()
    }

}
