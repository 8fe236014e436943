/*
 * Runs when the shield's scale-and-fade ends: it hides the shield group after a disappear, then
 * calls the optional next step.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

import android.animation.Animator
import androidx.core.view.isVisible
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ViewConnectionButtonBinding

class ConnectIconEndListener(
    private val disappear: Boolean,
    private val binding: ViewConnectionButtonBinding,
    private val onEnd: (() -> Unit)?,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // After an appear, the group stays visible at full scale and alpha.
        if (disappear) {
            binding.vgConnected.isVisible = false
        }
        onEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
