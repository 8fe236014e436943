package plugins

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

/**
 * Installs the app's error handler for the errors RxJava cannot deliver to a subscriber (an error
 * after disposal, or a subscription without an error callback).
 */
object ErrorHandlerRegistry {

    fun setErrorHandler(handler: (Throwable) -> Unit) {
        // RxJava wraps an error no subscriber could receive; the handler gets the error itself.
        RxJavaPlugins.setErrorHandler { error ->
            handler(if (error is UndeliverableException) error.cause ?: error else error)
        }
    }
}
