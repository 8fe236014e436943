/*
 * Saves the task flow as ALL_DONE through the interactor when the premium dialog reports that it
 * was dismissed.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium

import base.vpn.presentation.ui.presentation.BasePresenter
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors.TaskFlowInteractor
import premiumview.GrabPremiumView

class GrabPremiumDialogPresenter(
    private val taskFlowInteractor: TaskFlowInteractor
) : BasePresenter<GrabPremiumView>() {

    fun markAllTasksDone() {
        // Subscribes with no handlers, so a result or error is not observed; the disposable is
        // handed to the base presenter.
        val disposable = taskFlowInteractor.saveTaskFlow(TaskFlow.ALL_DONE).subscribe()
        disposable.addDisposable()
    }
}
