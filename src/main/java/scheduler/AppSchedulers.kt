package scheduler

import r8.v_2

/**
 * Each method asks its factory again on every call.
 */
class AppSchedulers : SchedulerProvider {
    override fun mainThread(): v_2 = u8.a_2.c()

    override fun io(): v_2 = r9.a_2.b()
}
