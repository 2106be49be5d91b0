/*
 * Writes the entity to the database when progress changed by 10 or more either way: 35 to 47
 * writes, 40 to 45 skips.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.StructTaskData

/**
 * 功能介绍：每增加10%更新数据库
 */
class UpdateProgressInDb(
    private val beforeProgress: Int?,
    private val progress: Int,
    private val provider: UpTaskDataProvider,
    private val storeEntity: StructTaskData
) {
    fun invoke() {
        // A null beforeProgress throws here.
        val diff = Math.abs(beforeProgress!! - progress)
        if (diff >= 10) {
            provider.database.updateTask(storeEntity.entity)
        }
    }
}
