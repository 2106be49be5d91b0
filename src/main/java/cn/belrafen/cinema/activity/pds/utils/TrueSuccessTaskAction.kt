/*
 * Applies a success result to a task entity, setting state 6 and the returned file id, unless its
 * state is already 8, when only the shared canReport flag is cleared.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.TaskData

import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

internal class TrueSuccessTaskAction(private val entity: PdsTaskStoreEntity, private val canReport: Ref.BooleanRef, private val data: TaskData.SuccessTaskData) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (entity.state != 8) {
            entity.state = 6
            entity.fileId = data.fileId
        } else {
            // Written through the Ref, so the caller sees false after the call.
            canReport.element = false
            return
        }
    }
}
