/*
 * Backs RandomSource with ThreadLocalRandom, giving each calling thread its own generator.
 */
package app.random

import app.ranges.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override fun getRandom(): Random = ThreadLocalRandom.current()
}
