/*
 * Shows a bottom sheet that offers premium, with a presenter built from a new task-flow component
 * made by the app component. Both buttons only close the sheet. Closing it by either button or any
 * other way reaches onDismiss, which has the presenter save the task flow as all done before the
 * base dismissal runs.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import base.vpn.presentation.ui.presentation.BaseBottomSheetDialogFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.DialogBottomGrabPremiumBinding
import tasks.TaskFlowModule
import moxy.ktx.moxyPresenter
import premiumview.GrabPremiumView

class GrabPremiumDialogFragment :
    BaseBottomSheetDialogFragment<DialogBottomGrabPremiumBinding>(), GrabPremiumView {

    private val presenter by moxyPresenter {
        ApplicationLauncher.appComponent.createTaskFlowComponent(TaskFlowModule()).getGrabPremiumDialogPresenter()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogBottomGrabPremiumBinding =
        DialogBottomGrabPremiumBinding::inflate

    companion object {
        fun newInstance() = GrabPremiumDialogFragment()
    }

    /**
     * The save starts before super.onDismiss, so it is requested even though the sheet is leaving
     * the screen.
     */
    override fun onDismiss(dialog: DialogInterface) {
        presenter.markAllTasksDone()
        super.onDismiss(dialog)
    }

    override fun setupUi() {
        with(binding) {
            btnDismiss.setOnClickListener { dismiss() }
            // The grab button starts no purchase; like the dismiss button, it leads to the
            // all-done save only through onDismiss.
            btnGrab.setOnClickListener { dismiss() }
        }
    }
}
