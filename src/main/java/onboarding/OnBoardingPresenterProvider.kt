/*
 * Declares a single getter through which callers obtain an onboarding presenter.
 */
package onboarding

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingPresenter

interface OnBoardingPresenterProvider {

    fun getPresenter(): OnBoardingPresenter

}
