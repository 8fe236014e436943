package app.taskflow

import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface TaskFlowRepository {

    fun getTaskFlow(): Single<TaskFlow>

    /**
     * Stores the flow and emits it to subscribeToTaskFlow.
     */
    fun setTaskFlow(taskFlow: TaskFlow): Completable

    fun subscribeToTaskFlow(): Observable<TaskFlow>

    /**
     * Flows that arrived while the screen was paused; the latest is emitted again.
     */
    fun handlePendingTaskFlows(taskFlows: List<TaskFlow>)
}
