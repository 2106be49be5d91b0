/*
 * On the main dispatcher, sets the stored task's state to 9 and then emits a PdsUpErrorData with
 * its task id and code -1001123 on the error flow.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.PdsUpErrorData
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UpTaskDataProvider.emitReportError(storeEntity: PdsTaskStoreEntity) {
    withContext(Dispatchers.Main) {
        storeEntity.state = 9
        errorFlow.emit(PdsUpErrorData(storeEntity.taskId, -1001123))
    }
}
