/*
 * Writes text to the Android system clipboard through ClipboardManager, as the platform
 * implementation of ClipboardWriter.
 */
package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class SystemClipboard(val context: Context) : ClipboardWriter {

    /**
     * Looked up once at construction, so the given context must provide the clipboard service at
     * that point.
     */
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    override fun copyText(text: String) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", text))
    }

    companion object
}
