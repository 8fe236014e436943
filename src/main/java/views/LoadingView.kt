package views

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LoadingView : MvpView {

    /**
     * Shares the loading tag with hideLoading, so only the latest of the two is replayed.
     */
    @StateStrategyType(tag = "loading", value = AddToEndSingleTagStrategy::class)
    fun showLoading()

    @StateStrategyType(tag = "loading", value = AddToEndSingleTagStrategy::class)
    fun hideLoading()
}
