package collections

/**
 * Throws [IndexOutOfBoundsException] when [toIndex] is greater than [size].
 */
public fun copyOfRangeToIndexCheck(toIndex: Int, size: Int) {
    // Equal values pass: toIndex 5 with size 5 is allowed, but 6 throws.
    if (toIndex > size) throw kotlin.IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
}
