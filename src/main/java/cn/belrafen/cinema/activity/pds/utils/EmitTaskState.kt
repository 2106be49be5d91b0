/*
 * Only queues a state change message on the task data channel; the entity itself is not changed.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.TaskData

class EmitTaskState(
    private val provider: UpTaskDataProvider,
    private val taskId: String, private val state: Int
) {
    suspend fun invoke() {
        provider.taskDataChannel.send(TaskData.StateTaskData(taskId, state))
    }
}
