package app.ranges

/**
 * Throws when a step that must be positive is not: `(10 downTo 1) step 0` throws.
 */
internal fun checkStepIsPositive(isPositive: Boolean, step: Number) {
    if (!isPositive) throw IllegalArgumentException("Step must be positive, was: $step.")
}

/**
 * A progression of values of type `Int` from [first] by [step]. [last] is the last value reached,
 * so `IntProgression.of(1, 10, 3)` is 1, 4, 7, 10 and `IntProgression.of(1, 9, 3)` is 1, 4, 7
 * with last 7.
 */
public open class IntProgression internal constructor(start: Int, endInclusive: Int, step: Int) : Iterable<Int> {
    public val first: Int = start

    public val last: Int = lastElement(start, endInclusive, step)

    public val step: Int = step

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)

    companion object {
        /**
         * Creates a progression from [rangeStart] towards [rangeEnd] by [step], which is negative
         * for a decreasing one: `of(10, 1, -3)` is 10, 7, 4, 1.
         */
        public fun of(rangeStart: Int, rangeEnd: Int, step: Int): IntProgression =
            IntProgression(rangeStart, rangeEnd, step)

        // The last value on the way from start to end; the difference is taken modulo the step,
        // so it does not overflow.
        private fun lastElement(start: Int, end: Int, step: Int): Int = when {
            step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
            else -> if (start <= end) end else end + differenceModulo(start, end, -step)
        }

        private fun differenceModulo(a: Int, b: Int, c: Int): Int = mod(mod(a, c) - mod(b, c), c)

        private fun mod(a: Int, b: Int): Int {
            val mod = a % b
            return if (mod >= 0) mod else mod + b
        }
    }
}
