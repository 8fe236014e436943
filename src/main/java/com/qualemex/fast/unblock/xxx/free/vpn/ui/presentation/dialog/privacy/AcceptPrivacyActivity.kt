/*
 * Privacy screen: the submit button calls onAccept, which records the terms as accepted and
 * finishes. The dismiss button calls onDecline, which only finishes. Either way, the presenter
 * continues the launch sequence in its own onDestroy.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy

import android.os.Bundle
import android.view.LayoutInflater
import base.vpn.presentation.ui.presentation.BaseActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ActivityAcceptPrivacyBinding
import tasks.TaskFlowModule
import moxy.ktx.moxyPresenter
import privacyview.AcceptPrivacyView

class AcceptPrivacyActivity : BaseActivity<ActivityAcceptPrivacyBinding>(), AcceptPrivacyView {

    private val presenter by moxyPresenter {
        ApplicationLauncher.appComponent.createTaskFlowComponent(TaskFlowModule()).getAcceptPrivacyPresenter()
    }

    override val bindingInflater: (LayoutInflater) -> ActivityAcceptPrivacyBinding =
        ActivityAcceptPrivacyBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before the base
        // onCreate runs.
        ApplicationLauncher.appComponent.injectAcceptPrivacyActivity(activity = this)
        super.onCreate(savedInstanceState)
    }


    override fun setupUi() {
        with(binding) {
            btnSubmit.setOnClickListener { presenter.onAccept() }
            // Declining records nothing.
            btnDismiss.setOnClickListener { presenter.onDecline() }
        }
    }
}
