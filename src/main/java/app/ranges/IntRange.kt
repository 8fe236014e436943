package app.ranges

// to - 1 would overflow for Int.MIN_VALUE, so the range is empty then
public infix fun Int.until(to: Int): IntRange {
    // For example, 5 until 8 gives 5..7, and 5 until 5 gives 5..4, which is empty.
    return if (to <= Int.MIN_VALUE) IntRange.EMPTY else IntRange(this, to - 1)
}

/**
 * Creates a progression from this value down to the specified [to] value with step -1.
 */
public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.of(this, to, -1)
}

/**
 * Creates a progression with the bounds of this progression and the specified [step],
 * keeping the direction of this progression.
 *
 * [step] must be greater than zero.
 */
public infix fun IntProgression.step(step: Int): IntProgression {
    checkStepIsPositive(step > 0, step)
    // Only the size changes and the sign comes from this progression, so (10 downTo 1) step 3
    // keeps step -3.
    return IntProgression.of(first, last, if (this.step > 0) step else -step)
}

internal fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An empty interval has no valid result, so this throws instead of returning either bound.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

public fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

public fun Long.coerceAtLeast(minimumValue: Long): Long {
    return if (this < minimumValue) minimumValue else this
}

public fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

public fun Long.coerceAtMost(maximumValue: Long): Long {
    return if (this > maximumValue) maximumValue else this
}

/**
 * A range of values of type `Int`.
 */
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, so 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    /**
     * Empty ranges all hash to -1 to stay consistent with equals; 2..5 hashes to 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY is 1..0, where start exceeds end by one.
     */
    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
