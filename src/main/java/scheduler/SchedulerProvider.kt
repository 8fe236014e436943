package scheduler

import r8.v_2

/**
 * Callers depend on this interface rather than on AppSchedulers directly.
 */
interface SchedulerProvider {
    fun mainThread(): v_2

    fun io(): v_2
}
