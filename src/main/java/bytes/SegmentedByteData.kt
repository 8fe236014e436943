package bytes

/**
 * Bytes held in several arrays. The first `segments.size` entries of the directory are the end
 * positions of the segments, counted from the start of the data: segments of 4 and 6 bytes have
 * the directory [4, 10].
 */
class SegmentedByteData(
    private val segments: Array<ByteArray>,
    private val directory: IntArray
) {

    fun getSegments(): Array<ByteArray> = segments

    fun getDirectory(): IntArray = directory
}
