/*
 * Declares one-off commands for the connected-onboarding screen. Moxy runs each command once and
 * does not replay it when the view reattaches.
 */
package app.ui.support

import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import views.FullScreenAdView
import moxy.viewstate.strategy.alias.OneExecution

interface ConnectedOnboardingView : FullScreenAdView {

    @OneExecution
    fun showRateUsDialog()

    @OneExecution
    fun showInAppReview()

    @OneExecution
    fun showConnectedDialog(apps: List<ConnectedOnboardingRemoteConfig_9_0.App>)

    @OneExecution
    fun openGooglePlay()

}
