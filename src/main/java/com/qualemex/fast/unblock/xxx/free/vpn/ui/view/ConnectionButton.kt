/*
 * Draws a connect button that shows a disconnected icon, three bouncing dots while connecting, or
 * a shield with an elapsed-time label when connected, and it turns taps into connect or disconnect
 * requests. Callers push states through setConnectionState, which keeps the previous state so
 * updateViewByState can choose a transition. Each animated step ends in a listener or callback
 * object that starts the next one, so going from disconnected to connecting plays an icon shrink,
 * then the dots spreading, then the endless loop. Only that loop is kept in a field, so later
 * states and detaching can cancel it.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.dpToPx
import app.ui.throttleClicks
import app.ui.isRtlLayout
import base.vpn.data.entities.VpnState
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ViewConnectionButtonBinding

class ConnectionButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Gets true for a connect tap and false for a disconnect tap. Taps in any other state never
     * reach it.
     */
    var onConnectOrDisconnectClick: ((connect: Boolean) -> Unit)? = null

    /**
     * Passing this view as the parent adds the inflated views to this layout.
     */
    private val binding = ViewConnectionButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds only the endless dot loop. One-shot transition animators are not kept.
     */
    private var dotsBouncingAnimator: Animator? = null

    /**
     * Previous state, read by updateViewByState to choose which transition to play.
     */
    private var lastState: VpnState = VpnState.DISCONNECTED
    private var state: VpnState = VpnState.DISCONNECTED

    init {
        throttleClicks {
            when (state) {
                VpnState.CONNECTED -> onConnectOrDisconnectClick?.invoke(false)
                VpnState.DISCONNECTED -> onConnectOrDisconnectClick?.invoke(true)
                else -> {
                    // ignore clicks
                }
            }
        }

        // Draws the starting DISCONNECTED look with no animation.
        updateViewByState(false)
    }

    /**
     * Without animate, or for CONNECTED from anything but CONNECTING, the views go straight to
     * their final look. The trailing also enables the button for CONNECTED and DISCONNECTED and
     * disables it for CONNECTING.
     */
    private fun updateViewByState(animate: Boolean = true) {
        with(binding) {
            when (state) {
                // From CONNECTING, the loop settles and the dots slide together and hide, then
                // ConnectIconCallback makes the shield appear. The timer reads 00:00:00 in both
                // branches.
                VpnState.CONNECTED ->
                    if (animate && lastState == VpnState.CONNECTING) {
                        stopBouncingLoop { animateBouncing(true, onEnd = ConnectIconCallback(this@ConnectionButton)) }
                        tvConnectedTimer.text = TimeFormatter.format(0)
                    } else {
                        dotsBouncingAnimator?.cancel()
                        dotsBouncingAnimator = null
                        ivDisconnectedIcon.visibility = View.GONE
                        vgConnected.isVisible = true
                        // An earlier shield disappear left it faded and shrunk.
                        vgConnected.alpha = 1f
                        vgConnected.scaleX = 1f
                        vgConnected.scaleY = 1f
                        ivDotStart.isVisible = false
                        ivDotCenter.isVisible = false
                        ivDotEnd.isVisible = false
                        tvConnectedTimer.text = TimeFormatter.format(0)
                    }.also { isEnabled = true }
                // From DISCONNECTED, the icon shrinks and turns away first; otherwise the shield
                // disappears first. Then the dots slide apart from the centre and the endless loop
                // starts.
                VpnState.CONNECTING ->
                    if (animate) {
                        if (lastState == VpnState.DISCONNECTED) {
                            animateDisconnectedIcon(false, onEnd = { animateBouncing(false, onEnd = StartBouncingLoopCallback(this@ConnectionButton)) })
                        } else {
                            animateConnectIcon(true, onEnd = { animateBouncing(false, RestartBouncingLoopCallback(this@ConnectionButton)) })
                        }
                    } else {
                        ivDisconnectedIcon.visibility = View.GONE
                        vgConnected.visibility = View.GONE
                        ivDotStart.visibility = View.VISIBLE
                        ivDotCenter.visibility = View.VISIBLE
                        ivDotEnd.visibility = View.VISIBLE
                        animateBouncingLoop()
                    }.also { isEnabled = false }
                // From CONNECTING, the dots settle, slide together and hide before the icon
                // returns; otherwise the shield disappears first and then the icon returns.
                VpnState.DISCONNECTED ->
                    if (animate) {
                        if (lastState == VpnState.CONNECTING) {
                            stopBouncingLoop { animateBouncing(true, onEnd = DisconnectedIconCallback(this@ConnectionButton)) }
                        } else {
                            animateConnectIcon(true, onEnd = { animateDisconnectedIcon(true) })
                        }
                    } else {
                        dotsBouncingAnimator?.cancel()
                        dotsBouncingAnimator = null
                        ivDisconnectedIcon.visibility = View.VISIBLE
                        // An earlier connecting left it shrunk and turned away.
                        ivDisconnectedIcon.scaleX = 1f
                        ivDisconnectedIcon.scaleY = 1f
                        ivDisconnectedIcon.rotation = 0f
                        vgConnected.isVisible = false
                        ivDotStart.isVisible = false
                        ivDotCenter.isVisible = false
                        ivDotEnd.isVisible = false
                    }.also { isEnabled = true }
                else -> {}
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The endless dot loop would otherwise run on and hold this view.
        dotsBouncingAnimator?.cancel()
        dotsBouncingAnimator = null
        super.onDetachedFromWindow()
    }

    /**
     * A repeated state is ignored, so duplicate updates neither restart animations nor overwrite
     * lastState.
     */
    fun setConnectionState(newState: VpnState, animation: Boolean) {
        if (state != newState) {
            lastState = state
            state = newState
            updateViewByState(animation)
        }
    }

    /**
     * Offsets are reset first because animateBouncingBall takes each dot's current translationY as
     * its base. Delays of 0, 100 and 200 ms stagger the dots into a wave. Since startDelay applies
     * only before the first run and all three share an 800 ms cycle, the stagger holds on every
     * repeat.
     */
    internal fun animateBouncingLoop() {
        with(binding) {
            ivDotStart.isVisible = true
            ivDotStart.translationY = 0f
            ivDotCenter.isVisible = true
            ivDotCenter.translationY = 0f
            ivDotEnd.isVisible = true
            ivDotEnd.translationY = 0f

            dotsBouncingAnimator = AnimatorSet().apply {
                playTogether(
                    // start dot
                    animateBouncingBall(ivDotStart, 0),
                    // center dot
                    animateBouncingBall(ivDotCenter, 100),
                    // end dot
                    animateBouncingBall(ivDotEnd, 200)
                )
                start()
            }
        }
    }

    /**
     * Slides the start dot by +17 dp and the end dot by -17 dp, with the signs swapped in RTL,
     * while the centre dot stays put. With half true, the dots go from 0 to those offsets and
     * BouncingEndListener then hides all three; with half false, they come back from the offsets
     * to 0. The offsets are set up front so the dots already sit at the first value during the 200
     * ms delay.
     */
    internal fun animateBouncing(half: Boolean, onEnd: () -> Unit) {
        with(binding) {
            val translation = context.dpToPx(17).toFloat()

            ivDotStart.isVisible = true
            ivDotStart.translationX = if (half) 0f else (if (isRtlLayout()) -1f else 1f) * translation
            ivDotStart.translationY = 0f

            ivDotCenter.isVisible = true
            ivDotCenter.translationY = 0f

            ivDotEnd.isVisible = true
            ivDotEnd.translationX = if (half) 0f else (if (isRtlLayout()) -1f else 1f) * -translation
            ivDotEnd.translationY = 0f

            ValueAnimator.ofFloat(
                if (half) 0f else translation,
                if (half) translation else 0f,
            ).apply {
                duration = 400
                startDelay = 200
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    ivDotStart.translationX = value * (if (isRtlLayout()) -1f else 1f)
                    ivDotEnd.translationX = value * (if (isRtlLayout()) 1f else -1f)
                }
                addListener(BouncingEndListener(half, binding, onEnd))
                start()
            }
        }
    }

    /**
     * Keyframes 0, 0, 0, 12 dp, 0 are spread evenly over the 800 ms cycle, so the dot rests for
     * the first half, rises in the third quarter and falls in the last; the interpolator shifts
     * these times somewhat. Subtracting from the base moves the dot up, since negative
     * translationY is up.
     */
    private fun animateBouncingBall(dot: View, startDelay: Int = 0): ValueAnimator {
        val start = dot.translationY
        return ValueAnimator.ofInt(0, 0, 0, dot.context.dpToPx(12), 0).apply {
            duration = 800
            this.startDelay = startDelay.toLong()
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                dot.translationY = start - value
            }
        }
    }

    /**
     * Cancelling the loop leaves the dots where they were mid-bounce, so each is brought back to
     * zero before onEnd runs. The set's 200 ms duration and interpolator apply to every child,
     * overriding those in stopBouncingBall.
     */
    private fun stopBouncingLoop(onEnd: () -> Unit) {
        with(binding) {
            dotsBouncingAnimator?.cancel()
            dotsBouncingAnimator = null

            AnimatorSet().apply {
                duration = 200
                interpolator = AccelerateInterpolator()
                playTogether(
                    stopBouncingBall(ivDotStart),
                    stopBouncingBall(ivDotCenter),
                    stopBouncingBall(ivDotEnd)
                )
                addListener(StopLoopEndListener(onEnd))
                start()
            }
        }
    }

    private fun stopBouncingBall(dot: View) =
        ValueAnimator.ofFloat(dot.translationY, 0f).apply {
            duration = 100
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                dot.translationY = value
            }
        }

    /**
     * Swaps in the appear or disappear drawable and starts it if it is an AnimatedVectorDrawable,
     * while the group scales between 0.2 and 1 and fades between 0 and 1 over 300 ms. The group is
     * shown first so an appear can be seen. A disappear waits 200 ms before scaling, and
     * ConnectIconEndListener then hides the group.
     */
    internal fun animateConnectIcon(disappear: Boolean, onEnd: (() -> Unit)? = null) {
        with(binding) {
            ivConnectedIcon.setImageResource(if (disappear) R.drawable.shield_disappear else R.drawable.shield_appear)
            (ivConnectedIcon.drawable as? AnimatedVectorDrawable)?.start()
            vgConnected.isVisible = true

            AnimatorSet().apply {
                if (disappear) {
                    startDelay = 200
                }
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(
                    (if (disappear) ValueAnimator.ofFloat(1f, 0.2f) else ValueAnimator.ofFloat(0.2f, 1f)).apply {
                        addUpdateListener {
                            val value = it.animatedValue as Float
                            vgConnected.scaleX = value
                            vgConnected.scaleY = value
                        }
                    },
                    (if (disappear) ValueAnimator.ofFloat(1f, 0f) else ValueAnimator.ofFloat(0f, 1f)).apply {
                        addUpdateListener { vgConnected.alpha = it.animatedValue as Float }
                    },
                )
                addListener(ConnectIconEndListener(disappear, binding, onEnd))
                start()
            }
        }
    }

    /**
     * Reveal grows the icon from 0.2 to 1 while turning it from 90 to 0 degrees. Hiding reverses
     * both, and DisconnectedIconEndListener then hides the view; onEnd runs in either case.
     */
    internal fun animateDisconnectedIcon(reveal: Boolean, onEnd: (() -> Unit)? = null) {
        with(binding) {
            ivDisconnectedIcon.isVisible = true

            AnimatorSet().apply {
                duration = 250
                interpolator = AccelerateDecelerateInterpolator()
                playTogether(
                    (if (reveal) ValueAnimator.ofFloat(0.2f, 1f) else ValueAnimator.ofFloat(1f, 0.2f)).apply {
                        addUpdateListener {
                            val value = it.animatedValue as Float
                            ivDisconnectedIcon.scaleX = value
                            ivDisconnectedIcon.scaleY = value
                        }
                    },
                    (if (reveal) ValueAnimator.ofFloat(90f, 0f) else ValueAnimator.ofFloat(0f, 90f)).apply {
                        addUpdateListener { ivDisconnectedIcon.rotation = it.animatedValue as Float }
                    }
                )
                addListener(DisconnectedIconEndListener(reveal, binding, onEnd))
                start()
            }
        }
    }

    /**
     * Ticks outside CONNECTED are ignored, so the label keeps its last text.
     */
    fun updateConnectionTime(timeInMillis: Long) {
        if (state == VpnState.CONNECTED) {
            binding.tvConnectedTimer.text = TimeFormatter.format(timeInMillis)
        }
    }

    private object TimeFormatter {
        /**
         * Hours do not wrap at 24. Example: 3,723,500 ms is 3723 s, so h = 1, m = 123 / 60 = 2 and
         * s = 3, giving 01:02:03.
         */
        fun format(timeInMillis: Long): String {
            val seconds = timeInMillis / 1000
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return "%02d:%02d:%02d".format(h, m, s)
        }
    }

}
