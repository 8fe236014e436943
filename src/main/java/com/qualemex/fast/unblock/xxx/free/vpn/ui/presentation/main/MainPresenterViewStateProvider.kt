/*
 * Supplies Moxy with the main presenter's view state; each call to getViewState builds a new
 * HomeViewState.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.support.HomeViewState

/*
 * Moxy View State Provider.
 */
class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HomeViewState()
    }

}
