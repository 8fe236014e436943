/*
 * Abstract int source whose companion object is itself the default source, forwarding both nextInt
 * calls to one platform instance created when the companion initializes.
 */
package app.ranges

import platform.IntSourceFactory
import java.io.Serializable

internal abstract class IntSource {

    abstract fun nextInt(): Int

    abstract fun nextInt(until: Int): Int

    // Default source that delegates to the platform implementation.
    companion object : IntSource(), Serializable {
        private val instance = IntSourceFactory.instance.createDefault()

        override fun nextInt() = instance.nextInt()

        override fun nextInt(until: Int) = instance.nextInt(until)
    }

}
