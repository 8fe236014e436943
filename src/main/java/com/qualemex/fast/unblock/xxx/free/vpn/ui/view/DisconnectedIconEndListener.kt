/*
 * Runs when the disconnected icon's scale-and-turn ends: it hides the icon after a hide, then
 * calls the optional next step.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

import android.animation.Animator
import androidx.core.view.isVisible
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ViewConnectionButtonBinding

class DisconnectedIconEndListener(
    private val reveal: Boolean,
    private val binding: ViewConnectionButtonBinding,
    private val onEnd: (() -> Unit)?,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // A revealed icon stays visible at full size.
        if (!reveal) {
            binding.ivDisconnectedIcon.isVisible = false
        }
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
