/*
 * View contract for a screen that loads a url, shows loading and full-screen ads.
 */
package web

import moxy.viewstate.strategy.alias.AddToEndSingle
import views.FullScreenAdView
import views.LoadingView

interface InAppBrowserView : FullScreenAdView, LoadingView {

    @AddToEndSingle
    fun loadUrl(url: String)
}
