/*
 * Turns player events into playback logs. Every player event first goes to ValtarelPlayerLog, and
 * start, completion, seek, buffer, resume, pause and error events are then mapped to
 * PlayerLogCreater calls. When SinglePlayer has no list data source, a cached movie id and file id
 * in dataSource suppress a repeated start log for the same item until clearCacheId resets them.
 * Public flags let callers suppress reports, and the seek and completion flags switch themselves
 * back on after one use.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.view.View

import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.valtarel.ValtarelPlayerLog
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer

import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.utils.PkLog

class LogCover(context: Context, viewSource: String?, playType: String) : BaseCover(context) {

    // 起播时不上传起播和完成日志
    var isStartPlayNotReport = false
    var isNeedStartPlay = false
    // 是否上传完成
    var isComplete = false
    // 是否start
    var isStart = false
    var viewSource: String? = viewSource
    var playType: String = playType

    // seek 接口上传数据
    var enableSeekReport = true
    // 播放结束
    var enableCompleteReport = true
    // 不用上传
    var isForbiddenUploadComplete = false

    val TAG = "LogCoverTag"

    /**
     * Holds the ids of the last logged start. A movieId of 0 or a null or empty fileId never
     * counts as a match.
     */
    private var dataSource: DataSourcePhone = DataSourcePhone()

    override fun onCreateCoverView(context: Context?): View {
        val view = View(context)
        return view
    }

    /**
     * Pushes the type straight to PlayerLogCreater without changing the playType property, which
     * startPlayLog applies again at the next start.
     */
    fun changePlayType(mPlayType: String) {
        PlayerLogCreater.setPlayType(mPlayType)
        PlayerLogCreater.changeLogType()
    }

    /**
     * Takes effect only at the next startPlayLog, where viewSource is bound.
     */
    fun changeViewSource(viewSource: String) {
        this.viewSource = viewSource
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

        // 打点日志
        ValtarelPlayerLog.onValtarelPlayerLog(eventCode, bundle)

        when (eventCode) {
            // 起播
            -99018 -> {
                if (isStartPlayNotReport) return
                enableCompleteReport = true
                if (SinglePlayer.mListDataSource == null) {
                    val mDataSource = SinglePlayer.mDataSource ?: return
                    // Example: with movieId 42 cached, another start for movieId 42 returns here
                    // unlogged until clearCacheId sets the cache back to 0.
                    if (mDataSource.movieId != 0 && mDataSource.movieId == dataSource.movieId) {
                        PkLog.d("LoggerGlobalTag", "--- 缓存的id一样，不上传起播日志 --->")
                        return
                    }
                    if (!mDataSource.fileId.isNullOrEmpty() && mDataSource.fileId == dataSource.fileId) {
                        PkLog.d("LoggerGlobalTag", "--- 缓存的id一样，不上传起播日志 --->")
                        return
                    }
                    PkLog.d("LoggerGlobalTag", "--- 设置缓存的id --->")
                    dataSource.movieId = mDataSource.movieId
                    dataSource.fileId = mDataSource.fileId
                }
                startPlayLog()
            }
            // 播放完成
            -99016 -> {
                // A forbidden completion also skips resetting enableCompleteReport and clearing
                // the look time.
                if (isForbiddenUploadComplete) return
                if (enableCompleteReport) {
                    PlayerLogCreater.completePlayLogNumber8()
                }
                enableCompleteReport = true
                SinglePlayer.clearLookTime()
            }

            -99015 -> {
                if (isStartPlayNotReport) return
                PlayerLogCreater.completePlayLogNumber16()
            }

            // seek
            -99013 -> {
                if (bundle == null) return
                val seekCode = bundle.getInt("int_data")
                val time = bundle.getInt("int_arg1")
                if (enableSeekReport) {
                    PlayerLogCreater.seekLogNumber1(time, seekCode)
                } else {
                    enableSeekReport = true
                }
            }

            // 缓冲
            -99011 -> {
                if (bundle == null) return
                val dongbuffertime = bundle.getLong("long_data")
                val totalbuffertime = bundle.getLong("long_arg1")
                PlayerLogCreater.bufferLogNumber5(dongbuffertime, totalbuffertime)
            }

            // 恢复播放
            -99006 -> {
                PlayerLogCreater.resumeLogNumber3()
            }

            // 暂停
            -99005 -> {
                // A pause while PlayerActionLoggerNewPlayer reports the background state is logged
                // with otherStopPlayLogNumber7 instead of pauseLogNumber2.
                if (PlayerActionLoggerNewPlayer.isInBackGround) {
                    PlayerLogCreater.otherStopPlayLogNumber7()
                } else {
                    PlayerLogCreater.pauseLogNumber2()
                }
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        // A missing bundle gives error code 0, sent as the string "0".
        val code = bundle?.getInt("int_arg1") ?: 0
        PlayerLogCreater.errorLogNumber6(code.toString())
        ValtarelPlayerLog.onValtarelPlayerErrorLog(eventCode)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        PkLog.d(TAG, "onReceiverBind")
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        PkLog.d(TAG, "onReceiverUnBind")
    }

    fun startPlayLog() {
        // 在起播的时候做一些操作
        PkLog.d(TAG, "startPlayLog  viewSource  ：  $viewSource  ")

        // No source is bound while viewSource is null, but the play type is still set before the
        // start log.
        if (viewSource != null) {
            PlayerLogCreater.bindViewSource(viewSource!!)
        }
        PlayerLogCreater.setPlayType(playType)
        PlayerLogCreater.startPlayLogNumber0("logcover   startPlayLog  ")

    }

    // 清理掉缓存的ID
    fun clearCacheId() {
        PkLog.d("LoggerGlobalTag", "--- 清理缓存的id --->${dataSource.movieId}")
        dataSource.movieId = 0
        dataSource.fileId = ""
    }
}
