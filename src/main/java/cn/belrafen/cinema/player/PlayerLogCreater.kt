/*
 * Builds play-action log records and hands them to PlayerLogHelper on one background thread.
 * startPlayLogNumber0 clears the watch time and resolves the video URL and id from the player's
 * data source. A queued task then builds the logger entity with the host IP, operator, local IP,
 * network state, view source and P2P status. Each other public method reads SinglePlayer.lookTime
 * on the calling thread and queues one numbered operation, so the value logged is the one at call
 * time. Types 4, 8 and 9 clear the watch time after their record is created.
 */
package cn.belrafen.cinema.player

import android.text.TextUtils
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.entity.CoolDramaPlayRecordLogParamEntity
import cn.belrafen.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager
import com.belrafen.base.library.util.SingleThreadExecutor
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.pumpkin_log.PlayerLogHelper
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.DeviceUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import java.net.InetAddress
import java.net.URL

/**
 * 日志生成的工厂管理类
 */
object PlayerLogCreater {

    const val TAG = "PlayerLogCreater"

    /**
     * Passed as the first field of every logger entity; it starts as "1" and is replaced through
     * setPlayType.
     */
    private var playType = "1"

    /**
     * Sent as the view source in the entity that logStartPlay builds, and set through
     * bindViewSource.
     */
    private var viewSource: String = ""

    fun getTAG(): String {
        return TAG;
    }

    fun setPlayType(playType: String) {
        this.playType = playType
    }

    fun bindViewSource(viewSource: String) {
        LogUtil.d(TAG, "bindViewSource $viewSource")
        this.viewSource = viewSource
    }

    /**
     * Rebuilds the logger entity with the current playType without sending a type-0 record, so
     * setPlayType should be called before this; it also clears the watch time as
     * startPlayLogNumber0 does.
     */
    fun changeLogType() {
        // 开始播放视频
        startPlayLogNumber0("change play type", false)
    }

    //-----------------------------------发送日志----------------------

    /**
     * 视屏停止播放
     */
    @JvmStatic
    fun stopPlayLogNumber4() {
        // A zero watch time returns early, so no stop record is queued and lookTime is left
        // untouched.
        val playTotalTime: Int = SinglePlayer.lookTime
        if (playTotalTime == 0) {
            PkLog.d(TAG, "---stopPlayLogNumber4   playTotalTime == 0 --->")
            return
        }
        submitTask(Runnable { logStopPlayNumber4(playTotalTime) })
    }

    private fun logStopPlayNumber4(playTotalTime: Int) {
        createPlayLog(4, playTotalTime)
        // The watch time is cleared only after the record is built, so the next record counts from
        // the cleared value.
        SinglePlayer.clearLookTime()
    }

    /**
     * 视频播放出现错误
     * errorCode 播放出现的错误码
     */
    fun errorLogNumber6(errorCode: String) {
        val playTotalTime: Int = SinglePlayer.lookTime
        // Unlike the stop and complete logs, the error record leaves the watch time in place, so
        // later records keep the same running total.
        submitTask(Runnable { logError(playTotalTime, errorCode) })
    }

    private fun logError(playTotalTime: Int, errorCode: String) {
        createPlayLog(6, playTotalTime, errorMessage = errorCode)
    }

    private fun submitTask(runnable: Runnable) {
        // All records pass through one single-thread executor, so they are written in the order
        // the public methods were called.
        SingleThreadExecutor.submit(runnable)
    }

    /**
     * 播放结束停止
     */
    fun completePlayLogNumber8() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logCompletePlayNumber8(playTotalTime) })
    }

    private fun logCompletePlayNumber8(playTotalTime: Int) {
        createPlayLog(8, playTotalTime)
        SinglePlayer.clearLookTime()
    }

    /**
     * 切换清晰度 上报视屏播放视图
     */
    fun changeDefinitionLogNumber11() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logChangeDefinition(playTotalTime) })
    }

    private fun logChangeDefinition(playTotalTime: Int) {
        createPlayLog(11, playTotalTime)
    }

    /**
     * 发现播放出错弹出换源提示 上报视图层
     */
    fun signPlayFixTipLogNumber14() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logSignPlayFixTip(playTotalTime) })
    }

    private fun logSignPlayFixTip(playTotalTime: Int) {
        createPlayLog(14, playTotalTime)
    }

    /**
     * 缓冲
     */
    fun bufferLogNumber5(bufferStartTime: Long, bufferEndTime: Long) {
        // The buffer start and end times go unchanged into the buffer fields; all other optional
        // fields keep their defaults.
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logBuffer(playTotalTime, bufferStartTime, bufferEndTime) })
    }

    private fun logBuffer(playTotalTime: Int, bufferStartTime: Long, bufferEndTime: Long) {
        createPlayLog(5, playTotalTime, bufferStartTime, bufferEndTime)
    }

    /**
     * 视频快进 、快退
     * seekStartPosition 拖动条开始位置
     * seekToPosition 拖动条结束位置
     */
    fun seekLogNumber1(seekStartPosition: Int, seekToPosition: Int) {
        // Only the seek record fills both seek fields from arguments.
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logSeek(playTotalTime, seekStartPosition, seekToPosition) })
    }

    private fun logSeek(playTotalTime: Int, seekStartPosition: Int, seekToPosition: Int) {
        createPlayLog(1, playTotalTime, seekStartPosition = seekStartPosition, seekToPosition = seekToPosition)
    }

    /**
     * 视频暂停
     */
    fun pauseLogNumber2() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logPause(playTotalTime) })
    }

    private fun logPause(playTotalTime: Int) {
        createPlayLog(2, playTotalTime)
    }

    /**
     * 视频继续播放
     */
    fun resumeLogNumber3() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logResume(playTotalTime) })
    }

    private fun logResume(playTotalTime: Int) {
        createPlayLog(3, playTotalTime)
    }

    /**
     * 他人通知视屏停止
     */
    fun otherStopPlayLogNumber7() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logOtherStopPlay(playTotalTime) })
    }

    private fun logOtherStopPlay(playTotalTime: Int) {
        createPlayLog(7, playTotalTime)
    }

    /**
     * 上报视图层，开始弹窗提示
     */
    fun signChangeDefinitionTipLogNumber13() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logSignChangeDefinitionTip(playTotalTime) })
    }

    private fun logSignChangeDefinitionTip(playTotalTime: Int) {
        createPlayLog(13, playTotalTime)
    }

    /**
     * 开始播放视频 上报日志
     */
    fun startPlayLogNumber0(tag: String, isNeedSendStartLog: Boolean = true) {
        LogUtil.d(TAG, "startPlayLogNumber0   tag    :   ${tag}")
        SinglePlayer.get().clearLookTime()
        val player = SinglePlayer
        // Falls back from the single data source to the list data source; with neither set, the
        // method returns after clearing the watch time, and no entity is built.
        val mDataSource: DataSource? = if (player.mDataSource != null) player.mDataSource else null
        var dataSource = mDataSource
        if (dataSource == null) {
            dataSource = if (player.mListDataSource != null) player.mListDataSource else null
        }
        if (dataSource == null) {
            return
        }
        //视屏原始url
        var originUrl = ""
        //视屏movieId
        var videoId = ""
        // A list source supplies the current item's URL and id. Otherwise, a drama entity in
        // expandAttr takes priority over the service URL and sid.
        if (dataSource is ListDataSource) {
            originUrl = dataSource.currentPlayUrl
            videoId = dataSource.currentMovieId
        } else {
            val expendAttr = dataSource.expandAttr
            if (expendAttr is CoolDramaPlayRecordLogParamEntity) {
                val coolDramaPlayRecordLogParamEntity = expendAttr
                originUrl = coolDramaPlayRecordLogParamEntity.movie_url
                videoId = coolDramaPlayRecordLogParamEntity.playlet_key
            } else {
                originUrl = dataSource.getPlayUrlFromService()
                videoId = dataSource.sid ?: ""
            }
        }
        // For a phone source with a non-empty type, a non-empty String extra replaces the video id
        // chosen above.
        if (dataSource is DataSourcePhone) {
            if (!TextUtils.isEmpty((dataSource as DataSourcePhone).type)) {
                val extra = dataSource.extra
                if (extra is String) {
                    if (!TextUtils.isEmpty(extra)) {
                        videoId = (dataSource.extra as? String) ?: ""
                    }
                }
            }
        }

        //清除多倍播放日志
        player.clearChangeRateLookTime()
        // This is read after both clear calls, so the start record carries the watch time as it
        // stands after them.
        val playTotalTime: Int = player.lookTime
        submitTask(Runnable {
            logStartPlay(originUrl, videoId, isNeedSendStartLog, playTotalTime)
        })
    }

    private fun logStartPlay(originUrl: String, videoId: String, isNeedSendStartLog: Boolean, playTotalTime: Int) {
        // The host is resolved to an IP address: an empty URL stays empty, file: URLs become
        // localhost, and a malformed URL or failed lookup leaves url empty after printing the
        // stack trace. getByName can block on DNS, and this method runs only inside a queued task.
        var url = ""
        if (TextUtils.isEmpty(originUrl)) {
            url = ""
        } else if (originUrl.startsWith("file:")) {
            url = "localhost"
        } else {
            try {
                val displayUrl = URL(originUrl)
                val address = InetAddress.getByName(displayUrl.host)
                val hostAddress: String = address.hostAddress
                url = hostAddress
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        var operatorName = ""
        var localIp = ""
        // The operator name and local IP are collected only once the IS_FIRST_START_APP_SPLASH
        // flag is false; while the flag is missing (it defaults to true) or true, both are sent
        // empty.
        val mTime = SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)
        if (!mTime) {
            operatorName = DeviceUtils.getOperatorName(BaseApplication.getContext())
            localIp = NetworkUtil.getLocalIPV4Address()
        }
        PlayerLogHelper.createMoviePlayerLoggerEntity(playType, url, operatorName, localIp, cn.belrafen.base.util_lib.net.NetworkUtil.getNetState().toString() + "", "0", viewSource, videoId, originUrl, PumpkinPcdnManager.getInstance().p2pStatus.toString() + "")
        // changeLogType passes false here, so only the entity is refreshed and no type-0 record is
        // sent.
        if (isNeedSendStartLog) {
            createPlayLog(0, playTotalTime)
        }
    }

    /**
     * 停止播放
     */
    fun stopPlayLogNumber9() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logStopPlayNumber9(playTotalTime) })
    }

    private fun logStopPlayNumber9(playTotalTime: Int) {
        createPlayLog(9, playTotalTime)
        SinglePlayer.clearLookTime()
    }

    /**
     * 播放看完弹出
     */
    fun completePlayLogNumber16() {
        val playTotalTime: Int = SinglePlayer.lookTime
        submitTask(Runnable { logCompletePlayNumber16(playTotalTime) })
    }

    private fun logCompletePlayNumber16(playTotalTime: Int) {
        // Type 16 sends the time since the first render in the seek-to field, truncated to Int,
        // and unlike types 4, 8 and 9 it does not clear the watch time.
        createPlayLog(16, playTotalTime, seekToPosition = SinglePlayer.timeStartFromFirstRender.toInt())
    }


    //-----------------发送的日志的总入口--------------------
    /**
     * operateType 动作类型
     */
    private fun createPlayLog(operateType: Int, playTotalTime: Int, bufferStartTime: Long = 0, bufferEndTime: Long = 0, seekStartPosition: Int = 0, seekToPosition: Int = 0, errorMessage: String= "") {
        // A type-8 record with no watch time is dropped, while other types are sent even at zero.
        // For example, completePlayLogNumber8 with lookTime 0 writes nothing, yet its task still
        // clears the watch time.
        if (playTotalTime <= 0 && operateType == 8) {
            return
        }
        var eCode = errorMessage
        // An empty message is sent as "0", so every non-error record carries error code "0".
        if (eCode == "") {
            eCode = "0"
        }
        PlayerLogHelper.createPlayerLog(operateType.toString() + "", playTotalTime, bufferStartTime, bufferEndTime, seekStartPosition, seekToPosition, eCode)
        LogUtil.d("zmq_log_debug", "operateType:$operateType     playTotalTime：$playTotalTime    ")
    }

}
