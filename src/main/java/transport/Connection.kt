/*
 * A link that is opened as a Source, may throw IOException, and is later disconnected.
 */
package transport

import stream.Source
import java.io.IOException

interface Connection {
    fun disconnect()

    @Throws(IOException::class)
    fun openSource(): Source
}
