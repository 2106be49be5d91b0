package com.belrafen.pumpkin_log

import com.valtarel.sdk.base.logger.entity.MoviePlayerLoggerFrameEntity
import com.valtarel.sdk.base.logger.entity.PlayerActionLoggerEntity
import java.util.UUID

/**
 * 播放日志：先记下正在播放的影片（[createMoviePlayerLoggerEntity]），之后每个播放动作
 * （[createPlayerLog]）都带上这部影片的信息交给 [LoggerGlobal]
 */
object PlayerLogHelper {

    private var movieFrame: MoviePlayerLoggerFrameEntity? = null

    fun createMoviePlayerLoggerEntity(
        actionType: String?,
        cdnIp: String?,
        ispName: String?,
        ip: String?,
        networkType: String?,
        viewMode: String?,
        viewSource: String?,
        movieId: String?,
        movieUrl: String?,
        aliPcdn: String?
    ) {
        movieFrame = MoviePlayerLoggerFrameEntity().apply {
            this.movieTag = UUID.randomUUID().toString()
            this.actionType = actionType
            this.cdnIp = cdnIp
            this.ispName = ispName
            this.ip = ip
            this.networkType = networkType
            this.viewMode = viewMode
            this.viewSource = viewSource
            this.movieId = movieId
            this.movieUrl = movieUrl
            this.aliPcdn = aliPcdn
        }
    }

    fun createPlayerLog(
        operateType: String,
        playTotalTime: Int,
        bufferStartTime: Long,
        bufferEndTime: Long,
        seekStartPosition: Int,
        seekToPosition: Int,
        errorCode: String
    ) {
        createPlayerLog(operateType, playTotalTime.toLong(), bufferStartTime, bufferEndTime,
            seekStartPosition.toLong(), seekToPosition.toLong(), errorCode)
    }

    fun createPlayerLog(
        operateType: String,
        playTotalTime: Long,
        bufferStartTime: Long,
        bufferEndTime: Long,
        seekStartPosition: Long,
        seekToPosition: Long,
        errorCode: String
    ) {
        val frame = movieFrame
        val entity = PlayerActionLoggerEntity().apply {
            this.movieTag = frame?.movieTag
            this.moviePlayerLoggerEntity = frame
            this.logRecordTime = System.currentTimeMillis().toString()
            this.operateType = operateType
            this.bufferStartTime = bufferStartTime.toString()
            this.bufferEndTime = bufferEndTime.toString()
            this.startPosition = seekStartPosition.toString()
            this.endPosition = seekToPosition.toString()
            this.playTotalTime = playTotalTime.toString()
            this.errorCode = errorCode
        }
        LoggerGlobal.sendPlayerActionLogger(entity)
    }
}
