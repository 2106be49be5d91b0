/*
 * Sealed set of download task messages; each subtype hands its own taskId to the private base
 * field, so a `when` over TaskData can cover every case without an else branch.
 */
package cn.belrafen.cinema.activity.pds.data

/**
 * 下载任务bean
 */
sealed class TaskData(private val taskId: String) {
    /**
     * isInsertDb defaults to true unless the caller passes false.
     */
    data class AddTaskData(val taskId: String, val data: StructTaskData, val isInsertDb: Boolean = true) : TaskData(taskId)
    data class StateTaskData(val taskId: String, val state: Int) : TaskData(taskId)
    data class DelTaskData(val taskId: String) : TaskData(taskId)
    /**
     * errorDescCode is nullable, so an error can carry no code.
     */
    data class ErrorTaskData(val taskId: String, val errorDescCode: Int?) : TaskData(taskId)
    data class ReportTaskData(val taskId: String)
    data class UpdateProgressTaskData(val taskId: String, val progress: Int) : TaskData(taskId)
    data class SuccessTaskData(val taskId: String, val fileId: String) : TaskData(taskId)
    data class RefreshTaskData(val taskId: String) : TaskData(taskId)
}
