package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import servers.ServersViewState

/*
 * Moxy View State Provider.
 */
class `ServersPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies ServersViewState as the view state for ServersPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return ServersViewState()
    }

}
