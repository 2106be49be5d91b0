/*
 * Sends play records for a shared viewing session over MQTT while the player runs. A
 * CountDownTimer lasting the configured MQTT send interval counts its ticks into curPlayerTime.
 * When it ends, it sends one record and restarts itself until finish marks the session done. A
 * player event with code -99015 goes through a main-looper Handler, which sends a record with the
 * tick count reset to zero and restarts the timer. A bean must be set through setRecordBean first,
 * since saveProgress sends nothing while the bean is null, and after end, finish does nothing.
 */
package cn.belrafen.cinema.activity.loverfriends.record

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message

import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.history.UserHistory
import cn.belrafen.cinema.mqtt.MQTTClientAph
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.MqttMessageFormatAph
import cn.belrafen.cinema.utils.extension.getUserType
import cn.belrafen.cinema.utils.extension.sendMsg
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.terminal.net.MQTT

import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.lang.ref.WeakReference

class LoverFriendsManagerPlayRecord(
    private val singlePlayer: SinglePlayer
) : SinglePlayerEventListener(), ILoverFriendsPlayRecord {
    companion object {
        private val TAG = LoverFriendsManagerPlayRecord::class.java.simpleName
    }

    /**
     * Holds this object only weakly, so a queued message cannot keep it alive; if it has been
     * collected, the message is ignored.
     */
    private val recordHandler: RecordHandler = RecordHandler(WeakReference(this))
    private var recordBean: LoverFriendsRecordBean? = null
    /**
     * Counts timer ticks since the last reset and is sent as the playTime field.
     */
    private var curPlayerTime = 0L
    /**
     * When true, the timer's onFinish stops restarting itself.
     */
    private var isFinish = false
    private var timer: CountDownTimer? = null // 发送timer
    private var isEnd = false

    /**
     * 获得进度并提交播放记录
     *
     * @param force 为true时重置curPlayerTime
     */
    private fun report(force: Boolean = false) {
        // Resetting before saving means a forced report always sends playTime 0.
        if (force) {
            curPlayerTime = 0L
        }
        val useTime: Long = ((System.currentTimeMillis() - PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() - PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime()) / 1000)
        // The position comes from the player, while the counted ticks go as playTime.
        saveProgress(singlePlayer.getCurrentPosition().toLong(), singlePlayer.getDuration(), curPlayerTime)
    }

    private fun startNew() {
        isFinish = false
    }

    override fun cancel() {
        timer?.cancel()
    }

    fun end() {
        isEnd = true
    }

    fun finish() {
        if (!isEnd) {
            // onFinish is called directly to send a final record. Because isFinish is still false
            // at this point, it also restarts the timer, so the cancel that follows is needed to
            // stop it before the session is marked finished.
            timer?.onFinish()
            cancel()
            isFinish = true
        }
    }

    class RecordHandler(var weakRecord: WeakReference<LoverFriendsManagerPlayRecord>) :
            Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Sends a record with zero play time, then restarts a full reporting interval.
            weakRecord.get()?.report(true)
            weakRecord.get()?.startReport()
        }
    }

    /**
     * 监听player状态变化
     *
     * @param eventCode 事件code
     * @param param 携带的事件参数
     */
    override fun onPlayerEvent(eventCode: Int, param: Bundle?) {
        super.onPlayerEvent(eventCode, param)
        // Only this event code triggers an out-of-cycle report, routed through recordHandler.
        if (eventCode == -99015) {
            recordHandler.sendMsg(1, 0L)
        }
    }

    /**
     * 保存播放记录到服务器
     */
    @Synchronized
    override fun saveProgress(position: Long, duration: Long, playTime: Long) {
        // The bean is read once into a local so that the null check and every later use see the
        // same bean, even if setRecordBean replaces it meanwhile.
        val recordBean = this.recordBean
        PkLog.i(TAG, "开始saveProgress")
        if (recordBean == null) {
            return
        }
        PkLog.i(
            TAG, "postLiveHistoryData() : " +
                    "position = " + position +
                    " *** " +
                    "duration = " + duration +
                    " *** " +
                    "playTime = " + playTime +
                    " "
        )
        try {
            val history: UserHistory
            history = UserHistory()
            history.movie_duration = duration
            history.user_id = UserInfoGlobal.getInstance().getUserId()
            history.state = 1   // 固定1
            // play_length comes from the player's position at send time; the position parameter
            // appears only in the log.
            history.play_length = singlePlayer.getCurrentPosition().toString()
            // 获得影片信息
            history.movie_id = recordBean.movieId
            // 季索引默认0
            history.movie_season_index = recordBean.curSeasonIndex ?: 0
            history.movie_season_series_index = recordBean.movieSeasonIndex ?: 1

            var season_id: Int
            try {
                // A missing or non-numeric season id is sent as 0; for example, "abc" gives 0.
                season_id = recordBean.movieSeasonId?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                season_id = 0
            }
            // 如果是电影,电影季不做设置
            var season_series_id = 0
            try {
                // Movies send series id 0. For other types, a parse failure also leaves the
                // initial 0.
                season_series_id = if (this.recordBean?.movieType == Config.MOVIE_TYPE) {    // 如果是电影，则设为0
                    0
                } else {    // 如果不是电影
                    recordBean.movieSeasonSeriesId?.toInt() ?: 0
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            history.movie_season_id = season_id
            history.movie_season_series_id = season_series_id
            history.start_time = System.currentTimeMillis().toString()
            history.movie_url = SinglePlayer.mDataSource?.getPlayUrlFromP2p().toString()
            PkLog.d(TAG, "---postOnlineHistoryData---playTime--->$playTime")
            val historyMessage = MqttMessageFormatAph.playCloseFriendRecord(
                history.user_id.toString(),
                UserInfoGlobal.getInstance().getmDeviceId().toString(),
                history.movie_id.toString(),
                history.movie_season_id.toString(),
                history.movie_season_index.toString(),
                history.movie_season_series_id.toString(),
                history.movie_season_series_index.toString(),
                history.movie_url.toString(),
                history.start_time.toString(),
                history.play_length.toString(),
                playTime.toString(),
                history.state.toString(),
                AppUtil.getVersion(PumpkinApplication.getInstance()),
                recordBean.channelId,
                getUserType())
            PkLog.i(
                TAG, "live historyMessage = " + historyMessage
            )
            // Any exception while building or sending the message is only logged, so that record
            // is dropped.
            MQTTClientAph.sendMessage(historyMessage, MQTT.message_type.PLAY)
        } catch (e: java.lang.Exception) {
            PkLog.i(TAG, "提交播放记录到服务器 异常 : $e")
        }
    }

    override fun setRecordBean(recordBean: LoverFriendsRecordBean) {
        // finish runs before the bean is replaced, so its final report still carries the old
        // identifiers.
        if (this.recordBean != null) {  // 记录更换时解绑之前的上报
            finish()
        }
        this.recordBean = recordBean
        // This only clears isFinish; periodic sending begins when startReport is called.
        startNew()
    }

    /**
     * 开始定时上报
     */
    override fun startReport() {
        // Cancelling first means a repeated call, such as from onFinish or the handler, replaces
        // the running timer instead of adding another.
        timer?.cancel()
        timer = object : CountDownTimer(
            PumpkinAppGlobal.getInstance().mMQTTSendTime,
            1 * 1000
        ) {
            override fun onFinish() {
                PkLog.d(
                    TAG, "onFinish listenPlayRecord videoView.getCurrentPositionWhenPlaying() " +
                            "${singlePlayer.getCurrentPosition()}"
                )

                // 每个周期上报一次播放记录
                report()
                // Once finish has set isFinish, the cycle stops here.
                if (!isFinish) {
                    startReport()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // With a 1000 ms tick interval, this counts roughly one per second of the cycle.
                ++curPlayerTime
            }
        }.start()
    }
}
