package stream

import bytes.WriteBuffer
import java.io.Closeable
import java.io.IOException

/**
 * Supplies a stream of bytes.
 */
interface Source : Closeable {

    /**
     * Reads at least 1 and at most [byteCount] bytes into [sink] and returns how many were read,
     * or -1 when the source is exhausted.
     */
    @Throws(IOException::class)
    fun read(sink: WriteBuffer, byteCount: Long): Long
}
