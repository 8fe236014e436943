/*
 * Adapts the presenter to the two-argument callback each app view takes, so a click reports the
 * app and whether it was censored.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected

import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0

internal class AppClickHandler(private val presenter: ConnectedDialogPresenter) :
    (ConnectedOnboardingRemoteConfig_9_0.App, Boolean) -> Unit {
    override fun invoke(app: ConnectedOnboardingRemoteConfig_9_0.App, isCensored: Boolean) {
        presenter.onAppClick(app = app, isCensored = isCensored)
    }
}
