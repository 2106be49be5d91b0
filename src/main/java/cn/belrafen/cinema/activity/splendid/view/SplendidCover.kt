/*
 * Overlay cover for the splendid preview player. It turns taps into pause and resume requests,
 * keeps a play icon in step with player events, and passes those events to PlayerLogCreater play
 * logs. onCreateCoverView must run first, because it sets icon_splendid_play, which both the tap
 * handler and the event handler use. onReceiverBind registers the cover as a network observer and
 * sets the view source and play type "5" for logging. onReceiverUnBind removes the observer again.
 * When the network reports mobile or wifi, SinglePlayer is resumed if it is in state 4.
 */
package cn.belrafen.cinema.activity.splendid.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.PlayerStatusBaseCover
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.aliyun.player.bean.InfoCode
import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

class SplendidCover(context: Context?) : PlayerStatusBaseCover(context),
    OnTimerUpdateListener, NetObserver {
    /**
     * Set in onCreateCoverView; reading it before then throws, because it is lateinit.
     */
    lateinit var icon_splendid_play: ImageView

    /**
     * Empty means no source has been bound, so PlayerLogCreater gets
     * Config.SPLENDID_PREVIEW_SOURCE instead.
     */
    private var viewSource: String = ""

    override fun onCreateCoverView(context: Context?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.splendid_cover_layout, null)
        icon_splendid_play = view.findViewById(R.id.icon_splendid_play)
        return view
    }

    override fun onReceiverBind() {
        PumpkinNetObserved.getInstance().addNetObserver(this)
        // The local val shadows the field, so the field stays empty while logging receives the
        // fallback source.
        val viewSource = if (viewSource.isEmpty()) Config.SPLENDID_PREVIEW_SOURCE else viewSource
        PlayerLogCreater.bindViewSource(viewSource)
        // The logger and the play type are set before super.onReceiverBind() runs.
        setPlayerAction(PlayerActionLoggerNewPlayer.getInstance())
        PlayerActionLoggerNewPlayer.getInstance().setLog_type("5")
        PlayerLogCreater.setPlayType("5")
        super.onReceiverBind()
    }

    override fun onReceiverUnBind() {
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    /**
     * Left empty, so scroll gestures have no effect on this cover.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float) {}

    override fun onDoubleTap(event: MotionEvent?) {
        super.onDoubleTap(event)
        clickScreen()
    }

    /**
     * Only states 4 and 3 are acted on. State 4 requests a resume, hides the icon and logs
     * "JCSP2|" plus movieId. State 3 requests a pause, shows the icon and logs "JCSP1|". Any other
     * state, or a null playerStateGetter, does nothing.
     */
    private fun clickScreen() {
        // 1.判断播放状态，然后根据状态来
        // 暂停 / 播放
        if (playerStateGetter?.state == 4) {
            requestResume(null)
            icon_splendid_play.visibility = View.GONE
            VCLogGlobal.getInstance().setActionLog("JCSP2|" + movieId)
        } else if (playerStateGetter?.state == 3) {
            requestPause(null)
            icon_splendid_play.visibility = View.VISIBLE
            VCLogGlobal.getInstance().setActionLog("JCSP1|" + movieId)
        }
    }

    /**
     * Single taps and double taps both go through clickScreen, so either one toggles playback.
     */
    override fun onSingleTapConfirm(event: MotionEvent?) {
        super.onSingleTapConfirm(event)
        clickScreen()
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
    }
    /**
     * Last positions reported by event -99055, kept between events so the current reading can be
     * compared with the buffered one.
     */
    var currentPosition : Long = 0
    var bufferedPosition : Long = 0
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            /**
             * 首次渲染完成
             */
            -99018 -> {
                PlayerLogCreater.startPlayLogNumber0("SplendidCover")
            }

            /**
             * 播放完成
             */
            -99016 -> {
                PlayerLogCreater.completePlayLogNumber8()
                SinglePlayer.clearLookTime()
            }

            /**
             * 播放暂停
             */
            -99005 -> {
                // The same pause event is logged as type 7 while in the background and as type 2
                // otherwise.
                if (PlayerActionLoggerNewPlayer.isInBackGround) {
                    PlayerLogCreater.otherStopPlayLogNumber7()
                } else {
                    PlayerLogCreater.pauseLogNumber2()
                }
                if (icon_splendid_play.visibility != View.VISIBLE)
                    icon_splendid_play.visibility = View.VISIBLE
            }

            /**
             * 播放继续
             */
            -99006 -> {
                if (icon_splendid_play.visibility == View.VISIBLE) icon_splendid_play.visibility = View.GONE
                PlayerLogCreater.resumeLogNumber3()
            }

            /**
             * 开始拖动
             */
            -99013 -> {
                if (bundle == null) {
                    return
                }
                // The values are passed to seekLogNumber1 with the total first and the position
                // second.
                val position = bundle.getInt("int_data")
                val totalPosition = bundle.getInt("int_arg1")
                PlayerLogCreater.seekLogNumber1(totalPosition, position)
            }

            /**
             * 开始卡顿
             */
            -99011 -> {
                if (bundle == null) {
                    return
                }
                val cdnHost = bundle.getLong("long_data")
                val uHost = bundle.getLong("long_arg1")
                PlayerLogCreater.bufferLogNumber5(cdnHost, uHost)
            }

            /**
             * 更新播放进度
             */
            -99055 -> {
                // Progress readings are handled only when NetworkUtil reports no connection; with
                // a connection, or without a bundle, the event is ignored.
                if (bundle == null || NetworkUtil.isConnectNetwork(context)) {
                    return
                }
                val data = bundle.getInt("int_data")
                if (data == InfoCode.BufferedPosition.value) {
                    bufferedPosition = bundle.getLong("long_data")
                    PkLog.d("ali_debug_play","splendid   data:  $data         buffer   :  $bufferedPosition     duration   :   ${playerStateGetter?.duration}")
                } else if (data == InfoCode.CurrentPosition.value) {
                    currentPosition = bundle.getLong("long_data")
                    // A toast is shown once playback is past 2000 and less than 500 is buffered
                    // ahead. For example, current 3000 with buffered 3400 leaves 400, so the toast
                    // shows; at current 1500 it never shows.
                    if (currentPosition > 2000 && bufferedPosition - currentPosition < 500) {
                        ToastUtil.showToast(R.string.please_check_network_status)
                    }
                    PkLog.d("ali_debug_play","splendid   data:  $data         currentPosition   :  $currentPosition     duration   :   ${playerStateGetter?.duration}")
                }
            }

            -99004 -> if (icon_splendid_play.visibility == View.VISIBLE) icon_splendid_play.visibility = View.GONE
            else -> {
            }
        }
    }

    /**
     * Mobile and wifi changes both go through netChangeGood, while netChange itself is ignored.
     */
    override fun nowNetIsMobile() {
        netChangeGood()
    }

    override fun nowNetIsWifi() {
        netChangeGood()
    }

    override fun netChange(available: Boolean) {}

    /**
     * Resumes the shared SinglePlayer only when its state is 4, the same value clickScreen treats
     * as needing a resume; other states are left alone.
     */
    private fun netChangeGood() {
        val player = SinglePlayer
        PkLog.d("ali_debug_play","---state--->${player.state}")
        // resume playback that was paused
        if (player.state == 4) {
            player.resume()
        }
    }


    /**
     * Only stores the source; PlayerLogCreater receives it at the next onReceiverBind.
     */
    fun bindViewSource(viewSource: String) {
        LogUtil.d(PlayerLogCreater.TAG, "bindViewSource $viewSource")
        this.viewSource = viewSource
    }

    /**
     * Stores the source and pushes it to PlayerLogCreater at once, using the same empty-string
     * fallback as onReceiverBind.
     */
    fun replaceViewSource(viewSource: String) {
        LogUtil.d(PlayerLogCreater.TAG, "replaceViewSource $viewSource")
        this.viewSource = viewSource
        PlayerLogCreater.bindViewSource(if (viewSource.isEmpty()) Config.SPLENDID_PREVIEW_SOURCE else viewSource)
    }
}
