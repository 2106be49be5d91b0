/*
 * Copies the state from a state change message onto the entity.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.TaskData
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity

/**
 * 功能介绍：设置任务状态
 */
class SetEntityState(private val entity: PdsTaskStoreEntity?, private val data: TaskData) {

    fun invoke() {
        // The cast throws unless data is a StateTaskData; a null entity skips both the cast and
        // the assignment.
        entity?.state = (data as TaskData.StateTaskData).state
    }
}
