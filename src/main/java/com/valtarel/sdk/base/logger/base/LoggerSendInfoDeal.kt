/*
 * Turns stored log rows into one JSON payload for the server, builds a player action log entity
 * from playback parameters, and uploads a payload while keeping the local log store in step with
 * the result. The string from buildSendLogData is what sendLog expects: it is Base64 encoded and
 * posted, and the server's reply code decides what happens to stored logs. createPlayerEventLog
 * fills every numeric field as a string and stamps the record with server time.
 */
package com.valtarel.sdk.base.logger.base

import com.valtarel.sdk.base.logger.ValtarelLoggerGlobal
import cn.belrafen.cinema.vclog.ActionLog
import com.valtarel.sdk.base.logger.entity.LogFrameEntity
import com.valtarel.sdk.base.logger.entity.LoggerEntity
import com.valtarel.sdk.base.logger.entity.PlayerActionLoggerEntity
import cn.belrafen.base.util_lib.ServerDateUtils
import com.valtarel.sdk.base.net.getApiServiceInstance
import cn.belrafen.terminal.basic.Base64
import com.belrafen.base.library.util.GsonInstance
import com.welrafen.api.utils.LogUtil
import java.nio.charset.Charset

object LoggerSendInfoDeal {
    /**
     * 构建要发送的日志数据
     */
    fun buildSendLogData(allLogger: ArrayList<LoggerEntity>): String {
        // Merged player logs come first in this list, followed by all other rows in their stored
        // order.
        val originLogs: ArrayList<ActionLog> = arrayListOf()
        // 合并播放统一一条日志
        val mergeLogs = mergePlayerLog(allLogger).map {
            // 清除 movieTag 数据
            it.movieTag = null
            // Serializing and parsing back copies the merged entity's fields into an ActionLog by
            // matching JSON names; movieTag is cleared first so the copy carries no value for it.
            GsonInstance.getGson().fromJson(GsonInstance.getGson().toJson(it), ActionLog::class.java)
        }
        originLogs.addAll(mergeLogs.toMutableList())
        // 组装其余日志统一数据
        val commonLogs = allLogger.filter { it.loggerType != "1" }.map {
            GsonInstance.getGson().fromJson(it.loggerJson, ActionLog::class.java)
        }
        originLogs.addAll(commonLogs.toMutableList())

        // The frame pairs one common header entity with every collected ActionLog, and that frame
        // is the whole JSON string returned.
        val logFrame = LogFrameEntity(createCommonLoggerEntity(), originLogs)
        LogUtil.d(BaseLoggerGlobal.TAG, "准备发送到服务器 :" + GsonInstance.getGson().toJson(logFrame))
        return GsonInstance.getGson().toJson(logFrame)
    }

    /**
     * 创建播放行为日志
     */
    fun createPlayerEventLog(
        action: String,
        movieId: String?,
        movieUrl: String?,
        playTotalTime: Long,
        bufferStartTime: Long,
        bufferEndTime: Long,
        seekStartPosition: Long,
        seekToPosition: Long,
        errorMessage: String,
    ): Any {
        return PlayerActionLoggerEntity().apply {
            //默认
            this.decodeType = "0"
            //播放操作事件
            this.operateType = action.toString()
            //播放状态
            this.isPlayStatus = if (action == "6") {
                "0"
            } else {
                "1"
            }
            //播放缓冲开始时间
            this.bufferStartTime = bufferStartTime.toString()
            //播放缓冲结束时间
            this.bufferEndTime = bufferEndTime.toString()
            //seek起点
            this.startPosition = seekStartPosition.toString()
            //seek终点
            this.endPosition = seekToPosition.toString()
            //播放总时长
            this.playTotalTime = playTotalTime.toString()
            // Like the numeric fields above, the server time is stored as a string.
            this.logRecordTime = ServerDateUtils.getServerTime().toString()
            //播放错误信息
            this.errorCode = errorMessage

            moviePlayerLoggerEntity = initPlayerFilmInfoEntity(
                movieId,
                movieUrl,
            )
        }
    }

    /**
     * 发送日志
     * @param logOriginData String
     */
    fun sendLog(logOriginData: String?, logData: String?) {
        val data = HashMap<String, Any>()
        // The payload goes as UTF-8 bytes encoded in Base64 under the "logs" key.
        data["logs"] = Base64.encode(logOriginData?.toByteArray(Charset.forName("UTF-8")))
        getApiServiceInstance().reportLogs(data).let { responseCall ->
            try {
                // execute() blocks the calling thread until the server replies, so this method
                // must run off the Android main thread.
                responseCall.execute().let {
                    LogUtil.d(BaseLoggerGlobal.TAG, "---发送日志结果--->" + it.body())
                    // A missing body counts as failure, the same as any non-zero code.
                    if (it.body()?.code == 0) {
                        LogUtil.d(BaseLoggerGlobal.TAG, "发送到服务器成功:")
                        ValtarelLoggerGlobal.clearLogAll()
                    } else {
                        LogUtil.d(BaseLoggerGlobal.TAG, "发送到服务器失败 :" + it.code())
                        // On failure logData is passed to updateLog when present, and the store is
                        // then cleared just as on success.
                        if (logData != null) {
                            ValtarelLoggerGlobal.updateLog(logData)
                        }
                        ValtarelLoggerGlobal.clearLogAll()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.d(BaseLoggerGlobal.TAG, "发送到服务器异常:")
            }
        }
    }
}
