/*
 * Decides what each action in the connected dialog does. An app click either raises a censored
 * warning or opens the app's fallback link. Dismiss, don't-show-again and the warning's answers
 * close the sheet, save a preference or send analytics. All UI work goes through viewState.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected

import android.net.Uri
import app.interactors.AnalyticsTracker
import app.interactors.BusinessEventRepository
import app.navigation.Navigator
import navigation.Router
import views.ConnectedDialogView
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.presentation.ui.presentation.BasePresenter

class ConnectedDialogPresenter(
    val analyticsInteractor: AnalyticsTracker,
    val businessInteractor: BusinessEventRepository,
    val router: Router
) : BasePresenter<ConnectedDialogView>() {

    /**
     * A censored click only shows the warning and leaves the sheet open until the user answers.
     */
    fun onAppClick(app: ConnectedOnboardingRemoteConfig_9_0.App, isCensored: Boolean) {
        if (isCensored) {
            viewState.showCensoredWarningDialog(appId = app.id)
        } else {
            // Explicit apps open in the in-app browser through the router, and the rest go to an
            // external browser; in both cases the sheet then closes.
            if (app.explicitContent) {
                router.navigateTo(
                    Navigator.inAppBrowserCommand(url = app.appLinkFallbackUrl)
                )
            } else {
                viewState.openInBrowser(uri = Uri.parse(app.appLinkFallbackUrl))
            }
            viewState.dismiss()
        }
    }

    fun onDismissClicked() {
        viewState.dismiss()
    }

    fun onDontShowAgainClicked() {
        analyticsInteractor.trackNoThanksClicked()
        businessInteractor.markDontShowAgain()
        viewState.dismiss()
    }

    fun onUncensoredConfirmed(appId: Int) {
        viewState.showUncensored(appId)
        analyticsInteractor.trackExplicitContentConfirmed()
    }

    fun onCensoredWarningCancelled() {
        analyticsInteractor.trackExplicitContentRejected()
    }
}
