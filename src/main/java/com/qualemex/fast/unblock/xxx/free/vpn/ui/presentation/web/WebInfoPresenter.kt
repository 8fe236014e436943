/*
 * Presenter for the info page. On first attach it has the view load the page's URL resource and
 * show the spinner, and it routes spinner hiding and closing back to the view.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web

import base.vpn.presentation.ui.presentation.BasePresenter
import app.webpage.WebInfoPage
import web.WebInfoView

class WebInfoPresenter(val webPage: WebInfoPage) : BasePresenter<WebInfoView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.loadWebPage(webPage.urlRes())
        viewState.showLoading()
    }

    fun hideLoading() {
        viewState.hideLoading()
    }

    fun closePage() {
        viewState.finish()
    }
}
