package app.taskflow

import android.content.Context
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import preferences.BasePreferences

/**
 * The step of the rate/share tasks the user has reached; RATE_APP until one is stored.
 */
class TaskFlowPreference(context: Context) : BasePreferences(context) {

    fun getTaskFlow(): TaskFlow =
        TaskFlow.fromValue(getString(KEY_TASK_FLOW, null) ?: TaskFlow.RATE_APP.value)

    fun setTaskFlow(taskFlow: TaskFlow) = putString(KEY_TASK_FLOW, taskFlow.value)

    private companion object {
        const val KEY_TASK_FLOW = "task_flow"
    }
}
