/*
 * Supplies the SchedulerProvider, a new AppSchedulers on each call.
 */
package scheduler

class SchedulerModule {

    fun provideSchedulerProvider(): SchedulerProvider = AppSchedulers()
}
