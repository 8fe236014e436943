/*
 * Adapts the kill switch's check-changed callback into a function object that passes each new
 * state to the presenter.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer

class KillSwitchListener(
    private val presenter: DrawerPresenter
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        onCheckChanged(checked)
    }

    fun onCheckChanged(checked: Boolean) {
        presenter.onKillSwitchCheckChanged(checked)
    }
}
