/*
 * Holds the one value a web screen passes and turns it into that screen's presenter. Each public
 * constructor fills only one of url and webPage. From a given instance only the matching presenter
 * can be built; asking for the other fails checkNotNull with an IllegalStateException.
 */
package feature

import app.interactors.AdMonetizationInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.SubscriptionInteractor
import app.webpage.WebInfoPage
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoPresenter

/**
 * Module of FeatureComponent. WebInfoActivity passes the page it shows, InAppBrowserActivity the
 * url it loads; each presenter needs the one its screen passes.
 */
class FeatureDependencies private constructor(
    private val url: String?,
    private val webPage: WebInfoPage?
) {

    constructor(url: String) : this(url, null)

    constructor(webPage: WebInfoPage) : this(null, webPage)

    fun provideWebInfoPresenter() = WebInfoPresenter(checkNotNull(webPage))

    /**
     * The four interactors are passed straight through; only url comes from this instance.
     */
    fun provideInAppBrowserPresenter(
        businessInteractor: BusinessEventRepository,
        subscriptionInteractor: SubscriptionInteractor,
        monetizationInteractor: AdMonetizationInteractor,
        analyticsInteractor: AnalyticsTracker
    ) = InAppBrowserPresenter(
        businessInteractor,
        subscriptionInteractor,
        monetizationInteractor,
        analyticsInteractor,
        checkNotNull(url)
    )
}
