package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import privacyview.AcceptPrivacyViewState

/*
 * Moxy View State Provider.
 */
class `AcceptPrivacyPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies AcceptPrivacyViewState as the view state for AcceptPrivacyPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return AcceptPrivacyViewState()
    }

}
