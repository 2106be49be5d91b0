/*
 * Marks a task failed: state 7, its error code recorded, and for code -10014 a token refresh
 * awaited.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.data.StructTaskData
import cn.belrafen.cinema.activity.pds.data.TaskData

import kotlinx.coroutines.CoroutineScope

internal class TrueErrorTaskAction(private val task: StructTaskData, private val errorData: TaskData.ErrorTaskData) {
    suspend operator fun invoke(scope: CoroutineScope) {
        task.entity.state = 7
        // Null becomes 0 here, while the when below still tests the raw null, which matches no
        // branch.
        task.entity.errorDescCode = errorData.errorDescCode ?: 0
        /** refresh token when code == -10014 */
        when (errorData.errorDescCode) {
            -10014 -> {
                PdsRepository.refreshToken()
            }
        }
    }
}
