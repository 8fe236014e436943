/*
 * Function object that plays the button's shield appear animation when called.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

class ConnectIconCallback(private val button: ConnectionButton) : () -> Unit {
    override fun invoke() {
        button.animateConnectIcon(false)
    }
}
