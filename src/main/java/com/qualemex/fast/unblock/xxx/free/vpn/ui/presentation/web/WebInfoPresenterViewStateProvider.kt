package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import web.WebInfoViewState

/*
 * Moxy View State Provider.
 */
class `WebInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies WebInfoViewState as the view state for WebInfoPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return WebInfoViewState()
    }

}
