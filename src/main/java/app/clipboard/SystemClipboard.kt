package app.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class SystemClipboard(val context: Context) : ClipboardWriter {

    val clipboardManager = context.getSystemService("clipboard") as ClipboardManager

    override fun copyText(text: String) {
        val clipdata = ClipData.newPlainText("", text)
        // Replaces the current primary clip, so any previously copied content is lost.
        clipboardManager.setPrimaryClip(clipdata)
    }

    companion object
}
