package gestures

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Reports horizontal swipes on a view through [onSwipeLeft] and [onSwipeRight]. The touches are
 * not consumed, so the view still scrolls as usual.
 */
private const val SWIPE_DISTANCE = 100
private const val SWIPE_VELOCITY = 100

open class SwipeTouchListener(context: Context) : View.OnTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val diffX = e2.x - start.x
            val diffY = e2.y - start.y
            // A swipe is mostly horizontal, long enough and fast enough.
            if (abs(diffX) <= abs(diffY) || abs(diffX) <= SWIPE_DISTANCE || abs(velocityX) <= SWIPE_VELOCITY) {
                return false
            }
            if (diffX > 0) onSwipeRight() else onSwipeLeft()
            return true
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }

    /** A swipe from right to left. */
    open fun onSwipeLeft() {}

    /** A swipe from left to right. */
    open fun onSwipeRight() {}
}
