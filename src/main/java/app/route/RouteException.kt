package app.route

import java.io.IOException

/** Keeps the first connect failure as its cause and attaches later ones to it as suppressed. */
class RouteException(val firstConnectException: IOException) : RuntimeException(
    firstConnectException
) {
  var lastConnectException: IOException? = firstConnectException
    private set

  /**
   * The cause stays the first failure; each later one is suppressed on it and becomes the last.
   */
  fun addConnectException(e: IOException) {
    firstConnectException.addSuppressed(e)
    lastConnectException = e
  }
}
