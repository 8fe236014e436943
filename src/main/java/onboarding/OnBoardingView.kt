/*
 * Declares the commands an onboarding presenter sends to its screen through Moxy. Each annotation
 * sets how a command is replayed when a view reattaches.
 */
package onboarding

import base.vpn.data.entities.OnBoardingPage
import views.LoadingView
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import app.webpage.WebInfoPage

interface OnBoardingView : MvpView, LoadingView {

    /**
     * One-execution commands such as finish and navigation run once and are not replayed.
     */
    @OneExecution
    fun finish()

    @OneExecution
    fun navigateToWebInfo(page: WebInfoPage)

    @AddToEndSingle
    fun showOnBoardingPages(pages: List<OnBoardingPage>)

    @AddToEndSingle
    fun switchToPage(position: Int, animate: Boolean)

    /**
     * Both mode commands share the "mode" tag, so only the latest of the two stays in the view
     * state.
     */
    @StateStrategyType(tag = "mode", value = AddToEndSingleTagStrategy::class)
    fun setNextPageMode()

    @StateStrategyType(tag = "mode", value = AddToEndSingleTagStrategy::class)
    fun setLastPageMode()

    @AddToEndSingle
    fun setNextButtonText(enabled: Boolean, text: CharSequence? = null)

}
