package platform

import app.random.ThreadLocalRandomSource
import app.ranges.IntSource
import app.ranges.RandomSource

/**
 * Creates the platform's default [IntSource].
 */
internal class IntSourceFactory {

    /**
     * Random ints from the calling thread's own generator: getSize() gives any int, clampSize(10)
     * one of 0 until 10.
     */
    fun createDefault(): IntSource = RandomIntSource(ThreadLocalRandomSource())

    private class RandomIntSource(private val source: RandomSource) : IntSource() {

        override fun getSize(): Int = source.getRandom().nextInt()

        override fun clampSize(size: Int): Int = source.getRandom().nextInt(size)
    }

    companion object {
        val instance = IntSourceFactory()
    }
}
