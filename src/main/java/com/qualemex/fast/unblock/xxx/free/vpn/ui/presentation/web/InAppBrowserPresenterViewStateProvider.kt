package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import web.InAppBrowserViewState

/*
 * Moxy View State Provider.
 */
class `InAppBrowserPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies InAppBrowserViewState as the view state for InAppBrowserPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return InAppBrowserViewState()
    }

}
