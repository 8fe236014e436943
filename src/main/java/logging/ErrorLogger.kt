package logging

import timber.log.Timber

/**
 * The app's log, over Timber: messages go out at debug level, throwables at error level. Nothing
 * is written until a Timber tree is planted.
 */
object ErrorLogger {

    fun log(message: String) {
        Timber.d(message)
    }

    fun log(throwable: Throwable) {
        Timber.e(throwable)
    }

    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
