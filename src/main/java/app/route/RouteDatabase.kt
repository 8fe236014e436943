package app.route

import http.Route

class RouteDatabase {
  val failedRoutes = mutableSetOf<Route>()

  /**
   * All three methods lock this instance; removing an absent route changes nothing.
   */
  @Synchronized fun removeFailedRoute(route: Route) {
    failedRoutes.remove(route)
  }

  /** Records a route that failed to connect. */
  @Synchronized fun addFailedRoute(failedRoute: Route) {
    failedRoutes.add(failedRoute)
  }

  /** Returns true if [route] is recorded as failed. */
  @Synchronized fun containsFailedRoute(route: Route): Boolean = route in failedRoutes
}
