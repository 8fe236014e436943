package plugins

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/**
 * Installs the app's error handler for the errors RxJava cannot deliver to a subscriber (an error
 * after disposal, or a subscription without an error callback).
 */
object ErrorHandlerRegistry {

    fun setErrorHandler(handler: (Throwable) -> Unit) {
        // An error after disposal comes as UndeliverableException; the handler gets its cause.
        RxJavaPlugins.setErrorHandler { error ->
            handler(if (error is UndeliverableException) error.cause ?: error else error)
        }
    }
}
