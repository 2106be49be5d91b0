/*
 * Publishes the current counts of running and paused tasks, read from the provider's map sizes at
 * call time, on the provider's flow.
 */
package cn.belrafen.cinema.activity.pds.utils

import cn.belrafen.cinema.activity.pds.data.PauseAndPlayData

class EmitPauseAndPlay(private val provider: UpTaskDataProvider) {

    suspend fun invoke() {
        provider.pauseAndStartChangedFlow.emit(
            PauseAndPlayData(
                provider.runningMap.size,
                provider.pauseMap.size
            )
        )
    }
}
