/*
 * Pushes a progress update to the provider's progress flow, then, unless the entity's state is 6
 * or 8, hands the write decision to UpdateProgressInDb on the IO dispatcher.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.StructProgressData
import cn.belrafen.cinema.activity.pds.data.StructTaskData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能介绍：通过流 发出进度
 */
class EmitProgress(
    private val provider: UpTaskDataProvider,
    private val taskId: String, private val progress: Int, private val notifySpeed: String,
    private val storeEntity: StructTaskData, private val beforeProgress: Int?
) {
    suspend fun invoke(){
        provider.progressFlow.emit(
            StructProgressData(
                taskId,
                progress,
                notifySpeed
            )
        )
        // 状态 6 和 8 时不再写入进度
        if (storeEntity.entity.state != 6
            && storeEntity.entity.state != 8
        ) {
            // The database check runs off the caller's dispatcher, and invoke suspends until it
            // finishes; UpdateProgressInDb requires a non-null beforeProgress.
            withContext(Dispatchers.IO) {
                UpdateProgressInDb(beforeProgress, progress, provider, storeEntity).invoke()
            }
        }
    }
}
