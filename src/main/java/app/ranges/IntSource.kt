package app.ranges

import platform.IntSourceFactory
import java.io.Serializable

internal abstract class IntSource {

    abstract fun getSize(): Int

    abstract fun clampSize(size: Int): Int

    // Default source that delegates to the platform implementation.
    companion object : IntSource(), Serializable {
        /**
         * Created once, when the companion is first initialized; every call delegates to it.
         */
        private val instance = IntSourceFactory.instance.createDefault()

        override fun getSize() = instance.getSize()

        override fun clampSize(size: Int) = instance.clampSize(size)
    }

}
