package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import premiumview.GrabPremiumViewState

/*
 * Moxy View State Provider.
 */
class `GrabPremiumDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies GrabPremiumViewState as the view state for GrabPremiumDialogPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return GrabPremiumViewState()
    }

}
