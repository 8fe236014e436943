package exceptions

/**
 * An error the app can go on after: ApplicationLauncher.handleUncaught only logs it.
 */
open class IgnorableException(message: String? = null, cause: Throwable? = null) :
    Exception(message, cause)
