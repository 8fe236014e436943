@file:JvmName("SegmentUtils")

package app.codec

import bytes.SegmentedByteData

/** Returns the index of an element matching `value` in this array, or `-(insertion point) - 1`. */
fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
    var lo = fromIndex
    var hi = toIndex - 1

    while (lo <= hi) {
        // The unsigned shift keeps the midpoint right even when lo + hi overflows.
        val mid = (lo + hi) ushr 1
        val midVal = this[mid]

        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    return -lo - 1
}

/** Returns the index in the segments for the byte at `pos`. */
fun SegmentedByteData.segment(pos: Int): Int {
    // Finds the first directory entry above pos: with [4, 10], pos 3 gives 0 and pos 4 gives 1.
    return getDirectory().binarySearch(pos + 1, 0, getSegments().size).let {
        if (it >= 0) it else it.inv()
    }
}
