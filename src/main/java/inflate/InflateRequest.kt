package inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A view to inflate: the tag [name] with its [context], [attrs] and [parent], and the
 * [fallbackViewCreator] that creates it when no interceptor does.
 */
class InflateRequest(
    private val name: String,
    private val context: Context,
    private val attrs: AttributeSet?,
    private val parent: View?,
    private val fallbackViewCreator: FallbackViewCreator
) {
    fun name(): String = name

    fun context(): Context = context

    fun attrs(): AttributeSet? = attrs

    fun parent(): View? = parent

    fun fallbackViewCreator(): FallbackViewCreator = fallbackViewCreator
}
