/*
 * Emits the refresh data, then the number of cached entities as counted when the second emit runs.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.TaskData

/**
 * 功能介绍：更新列表和数量
 */
class EmitRefreshAndCount(
    private val provider: UpTaskDataProvider,
    private val data: TaskData
) {
    suspend fun invoke() {
        provider.refreshFlow.emit(data)
        provider.taskCountFlow.emit(provider.entityList.size)
    }
}
