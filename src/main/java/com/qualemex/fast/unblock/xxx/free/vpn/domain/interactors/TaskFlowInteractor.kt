/*
 * Runs TaskFlowRepository calls on the io scheduler and delivers their results on the main thread.
 * It also holds back flow changes while the given lifecycle is paused. Changes from
 * subscribeToTaskFlow are debounced by one second and then pass through bufferIfPaused. While the
 * lifecycle is paused, that method queues each value in pendingFlows and drops it from the stream.
 * onResume hands the queue to handlePendingTaskFlows and clears it.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.domain.interactors

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import java.util.concurrent.TimeUnit
import app.taskflow.TaskFlowRepository
import scheduler.SchedulerProvider

class TaskFlowInteractor(
    lifecycle: Lifecycle,
    private val taskFlowRepository: TaskFlowRepository,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Starts true, so values pass before the first onResume. It is volatile because onPause writes
     * it outside the lock.
     */
    @Volatile
    private var resumed = true

    private val pendingFlows = mutableListOf<TaskFlow>()

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Under the list's lock, as flows are buffered on the debounce thread
                synchronized(pendingFlows) {
                    resumed = true
                    // Hand over the flows that arrived while paused
                    taskFlowRepository.handlePendingTaskFlows(pendingFlows)
                    pendingFlows.clear()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                resumed = false
            }
        })
    }

    fun saveTaskFlow(taskFlow: TaskFlow) =
        taskFlowRepository.setTaskFlow(taskFlow)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    fun observeTaskFlowChanges() =
        taskFlowRepository.subscribeToTaskFlow()
            .debounce(1000, TimeUnit.MILLISECONDS)
            .filter { bufferIfPaused(it) }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    fun fetchTaskFlow() =
        taskFlowRepository.getTaskFlow()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    /**
     * Returning true passes the value downstream. When paused, the value is queued and false is
     * returned, so it arrives only through handlePendingTaskFlows. Duplicates are kept.
     */
    private fun bufferIfPaused(taskFlow: TaskFlow): Boolean {
        synchronized(pendingFlows) {
            if (!resumed) {
                pendingFlows += taskFlow
            }

            return resumed
        }
    }
}
