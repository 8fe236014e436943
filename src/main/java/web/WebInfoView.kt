package web

import app.ui.FinishableView
import moxy.viewstate.strategy.alias.AddToEndSingle
import views.LoadingView

interface WebInfoView : LoadingView, FinishableView {

    /**
     * urlRes is the string resource of the page's url.
     */
    @AddToEndSingle
    fun loadWebPage(urlRes: Int)
}
