/*
 * Caches a task entity in the provider's list and map, then announces it on the task data channel
 * with the isInsertDb flag.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.StructTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData
import cn.belrafen.cinema.alipds.job.IBaseTaskJob
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity

class AddStoreEntity(
    private val entity: PdsTaskStoreEntity,
    private val job: IBaseTaskJob<String>,
    private val provider: UpTaskDataProvider,
    private val isInsertDb: Boolean
) {
    //增加本地缓存
    suspend fun invoke() {
        val data = StructTaskData(entity, job)
        // A duplicate entity keeps its earlier map entry, but the new data is still sent on the
        // channel.
        if (!provider.entityList.contains(entity)) {
            provider.entityList.add(entity)
            provider.entityMap[entity.taskId] = data
        }
        provider.taskDataChannel.send(TaskData.AddTaskData(entity.taskId, data, isInsertDb))
    }
}
