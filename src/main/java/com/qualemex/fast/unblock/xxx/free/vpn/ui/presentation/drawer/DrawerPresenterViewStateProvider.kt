package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import screen.DrawerViewState

/*
 * Moxy View State Provider.
 */
class `DrawerPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies DrawerViewState as the view state for DrawerPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return DrawerViewState()
    }

}
