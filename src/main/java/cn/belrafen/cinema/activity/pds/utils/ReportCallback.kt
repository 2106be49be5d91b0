/*
 * Handles the report response for one stored task. Both a failure and a null response pass the
 * entity to the provider's reportError.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.TaskData
import cn.belrafen.cinema.entity.pukpds.PdsUpdateFileEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response

class ReportCallback(
    private val storeEntity: PdsTaskStoreEntity,
    private val provider: UpTaskDataProvider
) : BaseRetrofitCallBack<PdsUpdateFileEntity>() {
    override fun onFailure(call: Call<PdsUpdateFileEntity>, throwable: Throwable) {
        super.onFailure(call, throwable)
        provider.reportError(storeEntity)
    }

    override fun onNullFail() {
        super.onNullFail()
        provider.reportError(storeEntity)
    }

    override fun onSuccess(
        call: Call<PdsUpdateFileEntity>,
        response: Response<PdsUpdateFileEntity>,
        entity: PdsUpdateFileEntity
    ) {
        // Only a true action_result counts as success; false or null leaves the entity and the
        // provider untouched.
        if (entity.action_result == true) {
            PkLog.d("UpTaskDataProvider", "当前任务  report success")
            storeEntity.state = 8
            // The callback returns without waiting for this coroutine. Inside it, the id is added
            // to successTaskSet on the main dispatcher before DelTaskData is sent, so anything
            // handling the delete already finds the id in the set.
            provider.scope.launch {
                withContext(Dispatchers.Main) {
                    provider.successTaskSet.add(storeEntity.taskId)
                }
                provider.taskDataChannel.send(
                    TaskData.DelTaskData(storeEntity.taskId)
                )
            }
        }
    }
}
