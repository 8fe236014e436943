/*
 * Presenter for the in-app browser. On first attach it tells the view to load the stored URL and
 * show the spinner, and it starts listening for full-screen ad events. hideLoading is called by
 * the activity's WebViewClient when a page finishes.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web

import base.vpn.presentation.ui.presentation.FullScreenAdPresenter
import app.interactors.AdMonetizationInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.SubscriptionInteractor
import web.InAppBrowserView

class InAppBrowserPresenter(
    businessInteractor: BusinessEventRepository,
    subscriptionInteractor: SubscriptionInteractor,
    monetizationInteractor: AdMonetizationInteractor,
    analyticsInteractor: AnalyticsTracker,
    val url: String
) : FullScreenAdPresenter<InAppBrowserView>(
    businessInteractor,
    subscriptionInteractor,
    monetizationInteractor,
    analyticsInteractor
) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.loadUrl(url)
        viewState.showLoading()
        // Because this is called from onFirstViewAttach, it runs once per presenter instance.
        subscribeToAds()
    }

    fun hideLoading() {
        viewState.hideLoading()
    }

    /**
     * Each value from observeFullScreenAdClosed is passed to showFullScreenAd. The subscription is
     * handed to addDisposable for later disposal. A second call would add a second subscription
     * and show the ad twice per event.
     */
    fun subscribeToAds() {
        val disposable = businessInteractor.observeFullScreenAdClosed()
            .subscribe {
                viewState.showFullScreenAd(it)
            }
        disposable.addDisposable()
    }
}
