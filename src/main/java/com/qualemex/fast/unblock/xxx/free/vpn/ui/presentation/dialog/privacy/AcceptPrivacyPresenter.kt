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
     * Only accept calls onStop2. Decline just finishes the screen.
     */
    fun onAccept() {
        interactor.onStop2()
        viewState.finish()
    }

    /**
     * dispose2 runs after the base cleanup, when the presenter is destroyed, not when the activity
     * is.
     */
    override fun onDestroy() {
        super.onDestroy()
        interactor.dispose2()
    }
}
