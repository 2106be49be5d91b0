/*
 * Turns player events into log calls that run on a background executor. A start event stores the
 * movie id and URL in shared fields. Later seek and state events reuse them, so calling
 * actionOnPrepare first ties those events to the right movie.
 */
package com.valtarel.sdk.func.log

import com.valtarel.sdk.base.logger.ValtarelLoggerGlobal
import com.belrafen.base.library.util.SingleThreadExecutor
import com.welrafen.api.utils.LogUtil

object PlayerLogEventManager {

    private val TAG = PlayerLogEventManager::class.java.simpleName

    /**
     * Starts empty, so a seek or state log sent before any prepare carries an empty id and URL.
     */
    private var movieId: String? = ""
    private var movieUrl: String? = ""

    private fun sendPlayStartLog(newMovieId:String?, newMovieUrl:String?) {
        movieId = newMovieId
        // The fields change only inside the queued task, so tasks queued earlier still read the
        // previous movie.
        movieUrl = newMovieUrl
        ValtarelLoggerGlobal.sendPlayerLog(LogConstants.PlayLogType.PLAY_START_STATE, newMovieId, newMovieUrl, 0)
    }

    private fun sendSeekLog(duration: Long, currentTime: Long) {
        // The public method takes (currentTime, duration), but here duration comes first, then a
        // fixed 0, then currentTime.
        ValtarelLoggerGlobal.sendPlayerLog(LogConstants.PlayLogType.PLAY_SEEK_STATE, movieId, movieUrl, duration, 0, currentTime)
    }

    private fun sendPlayerTypeLog(playLogType: LogConstants.PlayLogType) {
        ValtarelLoggerGlobal.sendPlayerLog(playLogType, movieId, movieUrl, 0)
    }

    private fun submitToExecutor(runnable: Runnable) {
        SingleThreadExecutor.submit(runnable)
    }

    //处理准备 - 发送开始播放日志
    fun actionOnPrepare(movieId:String?, movieUrl:String?) {
        LogUtil.d(TAG, "播放日志 ===> action2Pause")
        // Returns at once; only the field update and the send run on the executor.
        submitToExecutor(Runnable { sendPlayStartLog(movieId, movieUrl) })
    }

    //处理拖动 seek
    fun actionPlayChange(currentTime: Long, duration: Long) {
        LogUtil.d(TAG, "播放日志 ===> currentTime: $currentTime , duration:$duration")
        submitToExecutor { sendSeekLog(duration, currentTime) }
    }

    //处理播放日志
    fun actionPlayerType(playLogType: LogConstants.PlayLogType) {
        LogUtil.d(TAG, "播放日志 ===> $playLogType")
        submitToExecutor { sendPlayerTypeLog(playLogType) }
    }
}
