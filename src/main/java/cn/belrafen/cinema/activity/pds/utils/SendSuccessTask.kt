/*
 * Sends a SuccessTaskData for a finished task on the provider's task channel, running on the main
 * dispatcher.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.TaskData
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpTaskDataProvider.sendSuccessTask(
    fileId: String?,
    taskId: String
) {
    withContext(Dispatchers.Main) {
        // Fall back to the stored entity's file id when none was given
        val counter = fileId
            ?: entityMap[taskId]?.entity?.fileId
        PkLog.d("UpTaskDataProvider", "task success start $counter")
        // The argument wins over the stored entity's file id. When both are null, only the log
        // line runs and nothing is sent.
        if (counter != null) {
            taskDataChannel.send(
                TaskData.SuccessTaskData(
                    taskId,
                    counter
                )
            )
        }
    }
}
