/*
 * Calls onEnd once the dots have settled after the bouncing loop stops, so the next transition
 * starts from rest.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

import android.animation.Animator

class StopLoopEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
