/*
 * Plain JUnit tests, run without Robolectric, for small helpers. They cover a UTF-8 index mapper,
 * hex digits, segment lookup and ranged writes of byte data, and an integer range type with steps
 * and coercion. They also cover read-only set helpers, a store of failed routes with its exception
 * chain, and a bounded random source. Each expected value is written out, and the comments trace
 * how it comes about.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import app.codec.HEX_DIGITS
import app.codec.codePointIndexToCharIndex
import app.codec.commonWrite
import app.codec.hexDigitToInt
import app.codec.segment
import app.ranges.IntSource
import app.ranges.IntRange
import app.ranges.coerceIn
import app.ranges.downTo
import app.ranges.step
import app.ranges.until
import app.route.RouteDatabase
import app.route.RouteException
import bytes.ByteData
import collections.copyOfRangeToIndexCheck
import collections.optimizeReadOnlySet
import bytes.SegmentedByteData
import bytes.WriteBuffer
import http.Route
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Builds bytes from ints so values above 0x7F need no casts; toByte keeps the low eight bits.
 */
private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

/** The helpers that need no Android. */
class HelpersTest {

    @Test
    fun codec() {
        // "aé😀b" encodes as 1+2+4+1 bytes; its first three code points a, é and 😀 take 1+1+2
        // UTF-16 chars, so the answer is 4.
        assertEquals(4, codePointIndexToCharIndex("aé😀b".toByteArray(), 3))
        // Nine code points are asked of a four-code-point string, so the full length of 5 chars
        // comes back.
        assertEquals(5, codePointIndexToCharIndex("aé😀b".toByteArray(), 9)) // past the end: all chars
        assertEquals(3, codePointIndexToCharIndex("a\r\nb".toByteArray(), 3)) // CR and LF are allowed
        assertEquals(-1, codePointIndexToCharIndex(bytes(0x61, 0x01, 0x62), 2)) // control char
        assertEquals(-1, codePointIndexToCharIndex("a\u0085b".toByteArray(), 2)) // C1 control char
        // A U+FFFD character in the input also gives -1.
        assertEquals(-1, codePointIndexToCharIndex("\uFFFDb".toByteArray(), 1))
        assertEquals(-1, codePointIndexToCharIndex(bytes(0x61, 0x80, 0x62), 2)) // stray continuation
        // With target 1 the scan stops before the bad byte, so the count ends at 1.
        assertEquals(1, codePointIndexToCharIndex(bytes(0x61, 0x80, 0x62), 1)) // ...usable as the target
        assertEquals(-1, codePointIndexToCharIndex(bytes(0xC1, 0x81, 0x62), 1)) // overlong
        assertEquals(-1, codePointIndexToCharIndex(bytes(0xED, 0xA0, 0x80, 0x62), 1)) // surrogate
        assertEquals(-1, codePointIndexToCharIndex(bytes(0xF4, 0x90, 0x80, 0x80, 0x62), 1)) // > U+10FFFF
        // With target 0 the truncated sequence is never decoded, so the result is 0; the next line
        // shows the same bytes after 'a' giving -1.
        assertEquals(0, codePointIndexToCharIndex(bytes(0xE2, 0x82), 0)) // truncated target
        assertEquals(-1, codePointIndexToCharIndex(bytes(0x61, 0xE2, 0x82), 2))

        // Upper and lower case both map to 11, while HEX_DIGITS gives the lower-case digit.
        assertEquals(11, hexDigitToInt('B'))
        assertEquals(11, hexDigitToInt('b'))
        assertEquals('b', HEX_DIGITS[11])
        assertThrows(IllegalArgumentException::class.java) { hexDigitToInt('g') }

        val data = SegmentedByteData(arrayOf(ByteArray(4), ByteArray(6)), intArrayOf(4, 10, 0, 0))
        // Index 3 falls in segment 0 and index 4 in segment 1; the boundary sits at the first
        // array's size of 4.
        assertEquals(listOf(0, 1), listOf(3, 4).map { data.segment(it) })
        val buf = WriteBuffer()
        // Writes 3 bytes from offset 1 of "hello", which gives "ell".
        ByteData("hello".toByteArray()).commonWrite(buf, 1, 3)
        assertEquals("ell", String(buf.toByteArray()))
    }

    @Test
    fun ranges() {
        // until excludes its end, so 5 until 8 equals IntRange(5, 7).
        assertEquals(IntRange(5, 7), 5 until 8)
        assertEquals(listOf(5, 6, 7), (5 until 8).toList())
        val empty = 5 until 5
        assertTrue(empty.isEmpty() && 5 !in empty && !empty.iterator().hasNext())
        // No inclusive last exists below Int.MIN_VALUE, so the result is the shared EMPTY
        // instance.
        assertSame(IntRange.EMPTY, 0 until Int.MIN_VALUE)
        // Empty ranges compare equal whatever their bounds.
        assertEquals(IntRange(1, 0), IntRange(5, 2))
        // Every empty range hashes to -1; a non-empty one hashes to 31 * first + last, as in 31 *
        // 2 + 5 = 67 on the next line.
        assertEquals(-1, IntRange(5, 2).hashCode())
        assertEquals(67, IntRange(2, 5).hashCode())
        assertTrue(3 in IntRange(2, 5) && 6 !in IntRange(2, 5))
        // iteration stops at last without overflowing
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), IntRange(Int.MAX_VALUE - 1, Int.MAX_VALUE).toList())

        assertEquals(listOf(10, 7, 4, 1), ((10 downTo 1) step 3).toList())
        // Stepping by 3 from 1 gives 1, 4, 7, and the next value 10 is outside, so last is 7
        // rather than 9.
        assertEquals(7, ((1 until 10) step 3).last)
        val e = assertThrows(IllegalArgumentException::class.java) { (10 downTo 1) step 0 }
        // The step must be positive even for a descending range, and the message gives the
        // rejected value.
        assertEquals("Step must be positive, was: 0.", e.message)

        assertEquals(listOf(1, 2, 3), listOf(0, 2, 9).map { it.coerceIn(1, 3) })
        // Inverted bounds throw instead of returning either bound.
        assertThrows(IllegalArgumentException::class.java) { 5.coerceIn(10, 1) }
    }

    @Test
    fun sets() {
        // The duplicate 2 collapses into one element.
        assertEquals(setOf(1, 2, 3), collections.setOf(1, 2, 2, 3))
        assertEquals(emptySet<Int>(), collections.setOf<Int>())
        val one = mutableSetOf(7)
        val copy = one.optimizeReadOnlySet()
        // The result is a copy, so adding to the source after the call leaves the copy with one
        // element.
        one.add(8)
        assertEquals(setOf(7), copy)
        val two = setOf(1, 2)
        // A two-element set comes back as the same instance.
        assertSame(two, two.optimizeReadOnlySet())
        assertEquals(emptySet<Int>(), mutableSetOf<Int>().optimizeReadOnlySet())
        // Equal arguments (5, 5) pass, while (6, 5) throws IndexOutOfBoundsException.
        copyOfRangeToIndexCheck(5, 5)
        assertThrows(IndexOutOfBoundsException::class.java) { copyOfRangeToIndexCheck(6, 5) }
    }

    @Test
    fun routes() {
        val addr = InetSocketAddress.createUnresolved("vpn.test", 443)
        val db = RouteDatabase()
        db.addFailedRoute(Route(Proxy.NO_PROXY, addr))
        // Routes compare by value: a new Route with an equal unresolved address is found, and one
        // with another port is not.
        assertTrue(db.containsFailedRoute(Route(Proxy.NO_PROXY, InetSocketAddress.createUnresolved("vpn.test", 443))))
        assertFalse(db.containsFailedRoute(Route(Proxy.NO_PROXY, InetSocketAddress.createUnresolved("vpn.test", 80))))
        db.removeFailedRoute(Route(Proxy.NO_PROXY, addr))
        assertFalse(db.containsFailedRoute(Route(Proxy.NO_PROXY, addr)))

        val e1 = IOException("first")
        val e2 = IOException("second")
        val e = RouteException(e1)
        assertSame(e1, e.lastConnectException)
        e.addConnectException(e2)
        // The first exception stays the cause, and later ones are added to it as suppressed;
        // lastConnectException always gives the newest one.
        assertSame(e1, e.cause)
        assertEquals(listOf(e2), e1.suppressed.toList())
        assertSame(e2, e.lastConnectException)
    }

    @Test
    fun random() {
        // All 200 draws from nextInt(10) must lie in 0..9, and they must not all be equal.
        val values = List(200) { IntSource.nextInt(10) }
        assertTrue(values.all { it in 0..9 })
        assertTrue(values.toSet().size > 1)
    }
}
