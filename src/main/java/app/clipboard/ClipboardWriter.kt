/*
 * Abstraction for placing a plain text string on a clipboard.
 */
package app.clipboard

interface ClipboardWriter {
    fun copyText(text: String)
}
