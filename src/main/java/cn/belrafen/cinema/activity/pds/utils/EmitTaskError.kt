/*
 * Reports a task failure twice, first on the error flow and then on the task data channel; a null
 * errorCode is passed through unchanged.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.PdsUpErrorData
import cn.belrafen.cinema.activity.pds.data.TaskData

class EmitTaskError(
    private val provider: UpTaskDataProvider,
    private val taskId: String,
    private val errorCode: Int?
) {
    suspend fun invoke() {
        provider.errorFlow.emit(PdsUpErrorData(taskId, errorCode))
        provider.taskDataChannel.send(TaskData.ErrorTaskData(taskId, errorCode))
    }
}
