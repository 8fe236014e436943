/*
 * Builds the dialog presenter for Moxy by creating a new task-flow component from the
 * application-wide component on each call and asking it for one.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected

import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import tasks.TaskFlowModule

internal object PresenterFactory : () -> ConnectedDialogPresenter {
    override fun invoke(): ConnectedDialogPresenter
        = ApplicationLauncher.appComponent.createTaskFlowComponent(TaskFlowModule())
            .getConnectedDialogPresenter()
}
