/*
 * Emits the current running and paused task counts, read from the two maps' sizes, as one
 * PauseAndPlayData on the change flow.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.PauseAndPlayData

suspend fun UpTaskDataProvider.emitPauseAndPlayData() {
    pauseAndStartChangedFlow.emit(
        PauseAndPlayData(
            runningMap.size,
            pauseMap.size
        )
    )
}
