/*
 * Maps a code point position in UTF-8 bytes to the matching UTF-16 char position while checking
 * that the bytes are valid, and adds small helpers for hex digits and for writing byte data.
 * codePointIndexToCharIndex walks the array one sequence at a time, counting code points in cp and
 * chars in charIndex, and stops as soon as cp reaches the wanted index. Malformed, overlong,
 * surrogate or out-of-range sequences, and control characters other than LF and CR that come
 * before that index, make it return -1.
 */
@file:JvmName("Utf8Utils")

package app.codec

import bytes.ByteData
import bytes.WriteBuffer

/**
 * Lower-case digits indexed by nibble value, so HEX_DIGITS[0xB] is 'b'.
 */
val HEX_DIGITS = charArrayOf(
    '0', '1', '2', '3',
    '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * Returns the char index of the code point at `codePointIndex` in `utf8`, or `-1` if
 * the binary sequence is invalid or truncated, or holds a control character or U+FFFD.
 */
fun codePointIndexToCharIndex(utf8: ByteArray, codePointIndex: Int): Int {
    val size = utf8.size
    var byteIndex = 0
    // Counts UTF-16 chars; a code point above U+FFFF counts as two, so this can run ahead of cp.
    var charIndex = 0
    var cp = 0
    while (byteIndex < size) {
        val b0 = utf8[byteIndex].toInt()

        // Kotlin bytes are signed, so a non-negative byte is a single-byte ASCII code point.
        if (b0 >= 0) {
            // 1-byte UTF-8 sequence.
            if (cp++ == codePointIndex) return charIndex
            // The position check runs first, so a control character at exactly codePointIndex
            // still returns its index; LF and CR are never rejected.
            if (b0 != '\n'.code && b0 != '\r'.code && (b0 in 0..0x1F || b0 in 0x7F..0x9F) || b0 == 0xFFFD) {
                return -1
            }
            if (b0 < 0x10000) {
                charIndex += 1
            } else {
                // Non-BMP code point
                charIndex += 2
            }
            byteIndex++
            while (byteIndex < size && utf8[byteIndex] >= 0) { // Following 1-byte sequences.
                val b = utf8[byteIndex].toInt()
                if (cp++ == codePointIndex) return charIndex

                if (b != '\n'.code && b != '\r'.code && (b in 0..0x1F || b in 0x7F..0x9F) || b == 0xFFFD) {
                    return -1
                }
                if (b < 0x10000) {
                    charIndex += 1
                } else {
                    // Non-BMP code point
                    charIndex += 2
                }
                byteIndex++
            }
        } else if (b0 shr 5 == -0x2) { // 0b110x_xxxx
            // Index of the sequence's last byte; if it lies at or past size, the sequence is
            // truncated.
            val expectedLimit = byteIndex + 1
            if (size <= expectedLimit) {
                // Any malformed sequence ends the walk: it returns charIndex only when the bad
                // sequence sits exactly at the wanted index, and -1 otherwise.
                return if (cp == codePointIndex) charIndex else -1
            }
            // 2-byte UTF-8 sequence.
            val b1 = utf8[byteIndex].toInt()
            val b2 = utf8[expectedLimit].toInt()
            if (b2 and 0xC0 != 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            // The xor constant cancels the marker bits and the sign extension of both signed
            // bytes, leaving only the payload bits; for C3 A9 this gives 0xE9.
            val codePoint = b2 xor 0xF80 xor (b1 shl 6)
            // Rejects overlong forms: a two-byte sequence must encode at least 0x80, and the
            // three-byte branch below needs at least 0x800.
            if (codePoint < 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            if (cp++ == codePointIndex) return charIndex
            if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..0x1F || codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }
            if (codePoint < 0x10000) {
                charIndex += 1
            } else {
                // Non-BMP code point
                charIndex += 2
            }
            byteIndex += 2
        } else if (b0 shr 4 == -0x2) { // 0b1110_xxxx
            val expectedLimit = byteIndex + 2
            if (size <= expectedLimit) {
                return if (cp == codePointIndex) charIndex else -1
            }
            // 3-byte UTF-8 sequence.
            val b1 = utf8[byteIndex].toInt()
            val b2 = utf8[byteIndex + 1].toInt()
            if (b2 and 0xC0 != 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            val b3 = utf8[expectedLimit].toInt()
            if (b3 and 0xC0 != 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            val codePoint = b3 xor -0x1E080 xor (b2 shl 6) xor (b1 shl 12)
            if (codePoint < 0x800) {
                return if (cp == codePointIndex) charIndex else -1
            }
            // UTF-16 surrogate values are not valid code points in UTF-8.
            if (codePoint in 0xd800..0xdfff) {
                return if (cp == codePointIndex) charIndex else -1
            }
            if (cp++ == codePointIndex) return charIndex
            if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..0x1F || codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }
            if (codePoint < 0x10000) {
                charIndex += 1
            } else {
                // Non-BMP code point
                charIndex += 2
            }
            byteIndex += 3
        } else if (b0 shr 3 == -0x2) { // 0b1111_0xxx
            val expectedLimit = byteIndex + 3
            if (size <= expectedLimit) {
                return if (cp == codePointIndex) charIndex else -1
            }
            // 4-byte UTF-8 sequence.
            val b1 = utf8[byteIndex].toInt()
            val b2 = utf8[byteIndex + 1].toInt()
            if (b2 and 0xC0 != 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            val b3 = utf8[byteIndex + 2].toInt()
            if (b3 and 0xC0 != 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            val b4 = utf8[expectedLimit].toInt()
            if (b4 and 0xC0 != 0x80) {
                return if (cp == codePointIndex) charIndex else -1
            }
            val codePoint = b4 xor 0x381F80 xor (b3 shl 6) xor (b2 shl 12) xor (b1 shl 18)
            if (codePoint > 0x10ffff) {
                return if (cp == codePointIndex) charIndex else -1
            }
            if (codePoint in 0xd800..0xdfff) {
                return if (cp == codePointIndex) charIndex else -1
            }
            if (codePoint < 0x10000) {
                // Four-byte sequences below 0x10000 are overlong.
                return if (cp == codePointIndex) charIndex else -1
            }
            if (cp++ == codePointIndex) return charIndex
            if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..0x1F || codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }
            // Here codePoint is at least 0x10000, so it needs a surrogate pair and charIndex
            // advances by two.
            if (codePoint < 0x10000) {
                charIndex += 1
            } else {
                // Non-BMP code point
                charIndex += 2
            }
            byteIndex += 4
        } else {
            // A continuation byte in lead position, or a lead byte of 0xF8 or above, is malformed.
            return if (cp == codePointIndex) charIndex else -1
        }
    }
    // Reached when codePointIndex is at or past the code point count, and returns the total char
    // length; for bytes 61 C3 A9 and index 2, cp ends at 2 and the result is 2.
    return charIndex
}

/**
 * Accepts either letter case, so 'B' and 'b' both give 11; any other char throws
 * IllegalArgumentException.
 */
fun hexDigitToInt(c: Char): Int {
    if (c in ('0'..'9')) {
        return c - '0'
    }
    if (c in ('a'..'f')) {
        return 10 + (c - 'a')
    }
    if (c in ('A'..'F')) {
        return 10 + (c - 'A')
    }
    throw IllegalArgumentException("Unexpected hex digit: $c")
}

/**
 * Passes getData() with offset and byteCount straight to buffer.write; no range check happens
 * here.
 */
fun ByteData.commonWrite(buffer: WriteBuffer, offset: Int, byteCount: Int) {
    buffer.write(getData(), offset, byteCount)
}
