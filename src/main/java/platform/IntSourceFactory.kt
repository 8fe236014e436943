package platform

import app.random.ThreadLocalRandomSource
import app.ranges.IntSource
import app.ranges.RandomSource

/**
 * Creates the platform's default [IntSource].
 */
internal class IntSourceFactory {

    /**
     * Random ints from the calling thread's own generator: nextInt() gives any int, nextInt(10)
     * one of 0 until 10.
     */
    fun createDefault(): IntSource = RandomIntSource(ThreadLocalRandomSource())

    private class RandomIntSource(private val source: RandomSource) : IntSource() {

        override fun nextInt(): Int = source.getRandom().nextInt()

        override fun nextInt(until: Int): Int = source.getRandom().nextInt(until)
    }

    companion object {
        val instance = IntSourceFactory()
    }
}
