/*
 * Reads and stores the task flow through TaskFlowPreference and relays each stored or pending flow
 * to subscribers through one subject.
 */
package app.taskflow

import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class TaskFlowRepositoryImpl(
    private val taskFlowPreference: TaskFlowPreference
) : TaskFlowRepository {

    /**
     * No replay: subscribers see only flows emitted after they subscribe.
     */
    private val taskFlowSubject = PublishSubject.create<TaskFlow>()

    override fun getTaskFlow(): Single<TaskFlow> =
        Single.fromCallable { taskFlowPreference.getTaskFlow() }

    override fun setTaskFlow(taskFlow: TaskFlow): Completable =
        Completable.fromAction {
            taskFlowPreference.setTaskFlow(taskFlow)
            taskFlowSubject.onNext(taskFlow)
        }

    override fun subscribeToTaskFlow(): Observable<TaskFlow> = taskFlowSubject

    override fun handlePendingTaskFlows(taskFlows: List<TaskFlow>) {
        // For [A, B, C] only C is emitted, and it is not stored; an empty list emits nothing.
        taskFlows.lastOrNull()?.let { taskFlowSubject.onNext(it) }
    }
}
