/*
 * Extension helpers for Context and Activity that convert sizes, read system bar heights, check
 * permissions, resolve theme colours, detect right-to-left locales, and hand work to other apps
 * through intents. The intent helpers cover store review, store listing and text sharing. The
 * helpers do not depend on one another, so they can be called in any order.
 */
package app.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import java.util.Locale
import com.google.android.play.core.review.ReviewManagerFactory

internal fun Context.dpToPx(dp: Int): Int {
    // Scales by the logical density over the 160 baseline. For example, 10 dp at densityDpi 320
    // gives round(10 * 2) = 20 px.
    return Math.round(dp.toFloat() * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
}

internal fun Context.navigationBarHeight(): Int {
    // getIdentifier returns 0 when the system has no such dimension, so the height falls back to 0
    // rather than throwing.
    val resourceId = resources.getIdentifier(
        "navigation_bar_height",
        "dimen", "android"
    )
    if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId)
    }
    return 0
}

internal fun Context.statusBarHeight(): Int {
    // Uses the same lookup as navigationBarHeight: an unknown resource id gives 0 px.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        return resources.getDimensionPixelSize(resourceId)
    }
    return 0
}

internal fun Context.hasPermission(permission: String): Boolean {
    // Returns true only for PERMISSION_GRANTED, so a denied or unknown permission gives false.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

@ColorInt
internal fun Context.resolveThemeAttr(
    @AttrRes attrId: Int,
    typedValue: TypedValue = TypedValue(),
    resolveRefs: Boolean = true
) = typedValue.also {
    // The Boolean result of resolveAttribute is ignored, so an attribute that is not found returns
    // the TypedValue's previous data, which is 0 for a fresh one. A caller can pass its own
    // TypedValue to reuse it across lookups.
    theme.resolveAttribute(attrId, it, resolveRefs)
}.data

/**
 * Decides direction from the default Locale, not from any view's configuration, so the answer
 * follows the device language.
 */
internal fun isRtlLayout() = TextUtilsCompat.getLayoutDirectionFromLocale(
    Locale.getDefault()
)== ViewCompat.LAYOUT_DIRECTION_RTL

// ---------------------------------------------------------------------------------------------

internal fun Activity.launchGoogleInAppReview(callback: (Boolean) -> Unit) {

    val reviewManager = ReviewManagerFactory.create(this)
    // The callback gets true only from the inner success branch. Every other path, including
    // the failure handler, reports false, once.
    reviewManager.requestReviewFlow().addOnCompleteListener { result ->
        if (result.isSuccessful) {
            reviewManager.launchReviewFlow(this, result.result).addOnSuccessListener {
                callback.invoke(true)
            }.addOnFailureListener {
                callback.invoke(false)
            }
        } else {
            callback.invoke(false)
        }
    }

}

// ---------------------------------------------------------------------------------------------

internal fun Activity.openStoreListing() {
    // Tries the market: scheme first and opens the web listing for the same package only when no
    // app handles that scheme.
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (exception: ActivityNotFoundException) {
        startActivity(
            Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
}

// ---------------------------------------------------------------------------------------------

internal fun Activity.shareText(link: String, message: CharSequence) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, link)
        intent.type = "text/plain"

        // The message is used only as the chooser title, and the shared text is the link alone. If
        // no app can take the chooser, nothing is shown and the call returns quietly.
        startActivity(Intent.createChooser(intent, message))
    } catch (e: ActivityNotFoundException) {
        // IGNORE
    }
}
