package inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Creates the view for a tag name when no interceptor has produced one; null when it cannot.
 */
interface FallbackViewCreator {
    fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View?
}
