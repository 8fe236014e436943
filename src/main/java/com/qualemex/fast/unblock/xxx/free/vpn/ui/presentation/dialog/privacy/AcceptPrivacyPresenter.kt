package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy

import base.vpn.presentation.ui.presentation.BasePresenter
import app.interactors.BusinessEventRepository
import privacyview.AcceptPrivacyView

class AcceptPrivacyPresenter(private val interactor: BusinessEventRepository) :
    BasePresenter<AcceptPrivacyView>() {

    fun onDecline() {
        viewState.finish()
    }

    /**
     * Only accept stores the terms as accepted. Decline just finishes the screen.
     */
    fun onAccept() {
        interactor.acceptTermsOfUse()
        viewState.finish()
    }

    /**
     * The launch sequence goes on after the base cleanup, when the presenter is destroyed, not when
     * the activity is.
     */
    override fun onDestroy() {
        super.onDestroy()
        interactor.continueLaunchSequence()
    }
}
