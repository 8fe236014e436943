package exceptions

/**
 * An error the app can go on after: ApplicationLauncher.handleUncaught only logs it.
 */
class IgnorableException(message: String) : Exception(message)
