/*
 * Function object that reveals the button's disconnected icon when called.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

class DisconnectedIconCallback(private val button: ConnectionButton) : () -> Unit {
    override fun invoke() {
        button.animateDisconnectedIcon(true)
    }
}
