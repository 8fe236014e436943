/*
 * Runs when a horizontal slide of the connection button's dots ends. After a half slide it hides
 * the three dots, then it calls onEnd to start the next step of the transition.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

import android.animation.Animator
import androidx.core.view.isVisible
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ViewConnectionButtonBinding

class BouncingEndListener(
    private val half: Boolean,
    private val binding: ViewConnectionButtonBinding,
    private val onEnd: () -> Unit,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Only the half slide ends with the dots hidden. The full slide leaves them shown for the
        // bouncing loop that follows.
        if (half) {
            binding.ivDotStart.isVisible = false
            binding.ivDotCenter.isVisible = false
            binding.ivDotEnd.isVisible = false
        }
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
