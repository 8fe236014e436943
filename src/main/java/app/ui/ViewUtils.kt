package app.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat

/**
 * Tints the image with [color].
 */
internal fun ImageView.tint(@ColorInt color: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

/**
 * Fades the view out, applies [change], and fades it back in. A newer call during the fade-out
 * replaces the pending change.
 */
internal fun View.animateChange(change: () -> Unit) {
    animate().alpha(0f).setDuration(CHANGE_FADE_DURATION).withEndAction {
        change()
        animate().alpha(1f).setDuration(CHANGE_FADE_DURATION)
    }
}

private const val CHANGE_FADE_DURATION = 150L
