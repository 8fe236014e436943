package app.ranges

import java.util.Random

/**
 * Supplies the [Random] generator that random values are drawn from.
 */
abstract class RandomSource {

    abstract fun getRandom(): Random
}
