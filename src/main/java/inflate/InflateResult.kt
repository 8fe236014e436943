package inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The outcome of an inflate request: the created [view] (null when none could be created) and
 * the [name] of its class.
 */
data class InflateResult(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet?
)
