/*
 * Filters and forwards player events into the shared logging pipeline. sendPlayerLog logs its
 * inputs for debugging and drops completion events that have no play time. It passes every other
 * event to the inherited sendPlayerActionLogger as a player event record, which is then stored and
 * batched for upload.
 */
package com.valtarel.sdk.base.logger

import com.valtarel.sdk.base.logger.base.BaseLoggerGlobal
import com.valtarel.sdk.base.logger.base.LoggerSendInfoDeal
import com.valtarel.sdk.func.log.LogConstants
import com.welrafen.api.utils.LogUtil
import com.valtarel.sdk.util.PubLogUtil

object ValtarelLoggerGlobal : BaseLoggerGlobal() {

    fun sendPlayerLog(
        operateType: LogConstants.PlayLogType,
        movieId: String?,
        movieUrl: String?,
        playTotalTime: Long,
        bufferStartTime: Long = 0L,
        bufferEndTime: Long = 0L,
        seekStartPosition: Int = 0,
        seekToPosition: Int = 0,
    ) {
        LogUtil.d(TAG, "actionSendLog ==> playTotalTime:" + playTotalTime + ", operateType:" + operateType)
        PubLogUtil.d("logger >> playTotalTime：" + playTotalTime + " , type:" + operateType)
        // A completion report with zero or negative play time, such as playTotalTime = 0 on
        // PLAY_COMPLETE_STATE, is discarded; other types pass even with zero time.
        if (playTotalTime <= 0 && operateType == LogConstants.PlayLogType.PLAY_COMPLETE_STATE) return
        sendPlayerActionLogger(
            LoggerSendInfoDeal.createPlayerEventLog(
                operateType.type.toString(),
                movieId,
                movieUrl,
                playTotalTime,
                bufferStartTime,
                bufferEndTime,
                seekStartPosition.toLong(),
                seekToPosition.toLong(),
                ""
            )
        )
    }



}
