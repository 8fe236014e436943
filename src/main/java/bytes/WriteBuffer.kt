package bytes

import java.io.ByteArrayOutputStream

/**
 * A growing buffer that bytes are written to; `toByteArray()` returns what was written so far.
 */
class WriteBuffer : ByteArrayOutputStream()
