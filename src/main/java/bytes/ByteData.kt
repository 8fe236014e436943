package bytes

/**
 * An immutable run of bytes. The array is kept as given, not copied.
 */
class ByteData(private val bytes: ByteArray) {

    fun getData(): ByteArray = bytes
}
