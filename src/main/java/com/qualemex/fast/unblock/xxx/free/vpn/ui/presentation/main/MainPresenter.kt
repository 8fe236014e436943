/*
 * Runs the main screen. On first attach it subscribes to business events and VPN disconnect
 * events, sets the connection screen as the navigation root, and then turns each business event
 * into a navigation command or a dialog on the view. Each disconnect starts an ifconfig refresh,
 * and any error from it is only logged. A flag copied from the last full-screen ad event says
 * whether that ad belongs to the launch sequence. The ad-request override and the dismiss/fail
 * override each check it after the base call; the first to see it set resumes the sequence and
 * clears it.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import androidx.fragment.app.Fragment
import base.vpn.data.entities.business.ShowAcceptPrivacy
import base.vpn.data.entities.business.ShowConnectedDialog
import base.vpn.data.entities.business.ShowFullScreenAd
import base.vpn.data.entities.business.ShowRateUs
import base.vpn.data.entities.business.ShowTutorial
import base.vpn.presentation.ui.presentation.FullScreenAdPresenter
import app.interactors.SubscriptionInteractor
import navigation.Router
import app.interactors.AdMonetizationInteractor
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.interactors.VpnConnectionInteractor
import app.navigation.Navigator
import app.ui.support.ConnectedOnboardingView
import timber.log.Timber

class MainPresenter(
    private val interactor: VpnConnectionInteractor,
    analyticsInteractor: AnalyticsTracker,
    businessInteractor: BusinessEventRepository,
    subscriptionInteractor: SubscriptionInteractor,
    monetizationInteractor: AdMonetizationInteractor,
    private val router: Router
) : FullScreenAdPresenter<ConnectedOnboardingView>(
    businessInteractor,
    subscriptionInteractor,
    monetizationInteractor,
    analyticsInteractor
) {

    private val analytics = analyticsInteractor
    /**
     * Overwritten in onBeforeShowFullScreenAd and reset to false by whichever of
     * requestFullScreenAd or onFullScreenAdDismissOrFail resumes the launch sequence first.
     */
    private var continueLaunchSequenceAfter = false

    fun onInAppReviewPopupShown() {
        // The "popup_in_app_review" source tag keeps this click apart from "popup_dialog", which
        // onRateUsDialogConfirmed reports.
        analytics.trackRatingClicked("popup_in_app_review")
    }

    fun requestRateUsDialog() {
        viewState.showRateUsDialog()
    }

    fun onRateUsDialogConfirmed() {
        analytics.trackRatingClicked("popup_dialog")
        viewState.openGooglePlay()
    }

    fun subscribeToBusinessEvents() {
        // Any event type not listed falls through to else and is ignored by this presenter.
        val disposable = businessInteractor.getBusinessEvents().subscribe { event ->
            when (event) {
                is ShowAcceptPrivacy -> router.navigateTo(Navigator.acceptPrivacyCommand())
                is ShowRateUs -> viewState.showInAppReview()
                is ShowConnectedDialog -> {
                    viewState.showConnectedDialog(event.apps_9_0)
                }
                is ShowTutorial -> {
                    // Both flags from the event are passed unchanged into the onboarding
                    // navigation command.
                    router.navigateTo(
                        Navigator.onBoardingCommand(
                            event.scrollToPurchase,
                            event.continueLaunchSequenceAfter
                        )
                    )
                }
                else -> Unit
            }
        }
        disposable.addDisposable()
    }

    fun subscribeToDisconnects() {
        val disposable = interactor.observeDisconnectedEvents().subscribe {
            // Every disconnect event starts a new refresh, and nothing here merges refreshes that
            // overlap.
            fetchIfConfig()
        }
        disposable.addDisposable()
    }

    /**
     * Clearing the flag after resuming means a later requestFullScreenAd or a second dismiss does
     * not resume the launch sequence again.
     */
    override fun onFullScreenAdDismissOrFail(zoneId: String, errorCode: Int?) {
        super.onFullScreenAdDismissOrFail(zoneId, errorCode)
        if (continueLaunchSequenceAfter) {
            businessInteractor.continueLaunchSequence()
            continueLaunchSequenceAfter = false
        }
    }

    /**
     * Uses the same check as the dismiss/fail path, run after the base request, so a set flag
     * leads to a single resume whichever path reaches it first.
     */
    override fun requestFullScreenAd(zoneId: String) {
        super.requestFullScreenAd(zoneId)
        if (continueLaunchSequenceAfter) {
            businessInteractor.continueLaunchSequence()
            continueLaunchSequenceAfter = false
        }
    }

    /**
     * The subscriptions are made before the root connection screen is set, and onScreenReady is
     * called last.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToBusinessEvents()
        subscribeToDisconnects()
        router.newRootScreen(Navigator.connectionFragmentCommand())
        onScreenReady()
    }

    override fun onFullScreenAdShown(event: ShowFullScreenAd) {
        analytics.trackAdWatched(event.type.value, event.placeTag)
    }

    override fun onBeforeShowFullScreenAd(event: ShowFullScreenAd) {
        // The value is assigned, not combined, so an ad with the flag false cancels a resume still
        // pending from an earlier ad with the flag true.
        continueLaunchSequenceAfter = event.continueLaunchSequenceAfter
    }

    fun fetchIfConfig() {
        // The success value is ignored; a failure goes only to Timber, so the view hears nothing
        // of a failed refresh.
        val disposable = interactor.updateIfConfig().subscribe({
        }, {
            Timber.e(it)
        })

        disposable.addDisposable()
    }

    fun onScreenReady() {
    }

    fun onScreenResumed() {
    }

    fun onScreenPaused() {
    }

    fun onFragmentAttached(fragment: Fragment) {
    }

    fun onFragmentDetached(fragment: Fragment) {
    }


}
