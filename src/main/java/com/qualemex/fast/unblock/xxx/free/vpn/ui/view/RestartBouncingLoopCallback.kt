/*
 * Function object that starts the button's endless dot loop when called.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

class RestartBouncingLoopCallback(private val button: ConnectionButton) : () -> Unit {
    override fun invoke() {
        button.animateBouncingLoop()
    }
}
