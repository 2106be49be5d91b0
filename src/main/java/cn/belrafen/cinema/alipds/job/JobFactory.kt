/*
 * Builds upload jobs by wrapping a PDS upload worker in a TaskJob that owns its state machine.
 */
package cn.belrafen.cinema.alipds.job

import cn.belrafen.cinema.alipds.core.ITaskManager
import cn.belrafen.cinema.alipds.iinterface.PdsTaskListener
import com.aliyun.pds.sdk.upload.UploadRequestInfo
import kotlinx.coroutines.CoroutineScope

object JobFactory {
    fun createUploadTaskJob(taskId: String, uploadInfo: UploadRequestInfo, firstState: Int,
                            listener: PdsTaskListener<String>?, taskManager: ITaskManager<String>?,
                            scope: CoroutineScope): ITaskJob<String> {
        // The worker and wrapper share taskId, only the worker gets the scope, and firstState
        // seeds the wrapper's state manager.
        return TaskJob(taskId, UploadTaskJob(uploadInfo, taskId, scope), firstState, listener, taskManager)
    }
}
