/*
 * Supplies Moxy with the onboarding presenter's view state; each call to getViewState builds a new
 * OnBoardingViewState.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import onboarding.OnBoardingViewState

/*
 * Moxy View State Provider.
 */
class `OnBoardingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OnBoardingViewState()
    }

}
