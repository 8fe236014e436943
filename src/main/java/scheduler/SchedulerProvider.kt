/*
 * Puts the main-thread and I/O RxJava schedulers behind one interface.
 */
package scheduler

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun mainThread(): Scheduler

    fun io(): Scheduler
}
