package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import views.SplashViewState

/*
 * Moxy View State Provider.
 */
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies SplashViewState as the view state for SplashPresenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return SplashViewState()
    }

}
