package cn.belrafen.cinema.view.player.tip.formal

import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ProgressBar

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.UsualPlayer
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.utils.countPositiveTime
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.player.tip.base.PlayerTipView
import cn.belrafen.cinema.view.player.tip.formal.util.CachePlayerSkipTailUtil

import com.belrafen.vcinemalibrary.utils.PkLog

import kotlinx.coroutines.Job

/**
 * 跳过片尾的消息view
 */
class SkipTailTipView : PlayerTipView {

    private var progressBar: ProgressBar? = null
    /** 片尾开始、点击进下一期的容器layout */
    private var layoutNextSeries: FrameLayout? = null
    /** 点击事件 */
    var onClickEvent: OnClickEvent? = null

    /** 是否是最后一期 */
    var isLastSeries = false
    /** 电影季的id */
    var movieSeasonId: Int = 0
    /** 片尾开始的时间，单位毫秒 */
    var mSkipTimeEnd: Long = 0
    /** 手动点击播放下一期后不再显示提示 */
    var isClickNextSeries = false

    /** 显示片尾从何处开始 */
    var mSkipTimeEndShowTime: Long = 0
    /** 是否当前正在显示控制层，没有就再次显示 */
    var isShowingPlayerControl = true
    /** 锁屏状态 */
    var isLockScreen = false

    /** 倒计时的job */
    private var countJob: Job? = null
    /** 日志的tag */
    private val tag = SkipTailTipView::class.java.simpleName
    /** 是否已经显示过提示 */
    private var hasShowed = false

    constructor(context: Context) : super(context)

    override fun initLayout(): Int = R.layout.tip_item_movie_skip_tail

    override fun initView(context: Context) {
        layoutNextSeries = findViewById(R.id.skip_tail_next_series_fl)
        progressBar = findViewById(R.id.skip_tail_pb_progress)
        setOnClickListener {
            if (NoFastClickUtils.noFastClick()) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    CachePlayerSkipTailUtil.INSTANCE.saveTvSkipCount(movieSeasonId)
                    onClickEvent?.nextSeries(false)
                } else {
                    ToastUtil.showToast("请检查网络")
                }
            }
        }
    }

    override fun tipShowTime(): Int = 10

    override fun show(onShowEnd: (PlayerTipView) -> Unit) {
        PkLog.d(tag, "是否允许: " + shouldShowSkipTail())
        if (shouldShowSkipTail() && !isLastSeries && !isClickNextSeries) {
            // 2：到片尾时自动进入下一期；1：显示提示由用户点击
            CachePlayerSkipTailUtil.INSTANCE.stateLogicControlAction(movieSeasonId) {
                when (it) {
                    2 -> {
                        if (!hasShowed && SinglePlayer.get().currentPosition >= mSkipTimeEnd.toInt()) {
                            onClickEvent?.nextSeries(true)
                            hasShowed = true
                        }
                    }
                    1 -> {
                        PkLog.d(tag, "当前控件显示状态：" + isShowingPlayerControl + " , 锁屏状态：" + isLockScreen +
                                " ， 是否显示过：" + hasShowed)
                        if (hasShowed) return@stateLogicControlAction
                        if (!isShowingPlayerControl || isLockScreen) {
                            super.show(onShowEnd)
                            startProgressCountdown()
                            hasShowed = true
                        }
                    }
                }
            }
        }
    }

    private fun shouldShowSkipTail(): Boolean {
        try {
            var shouldShow = false
            PlayerManager.get().mMovieUrlResult?.content?.movie_url_dot?.let { list ->
                val player: UsualPlayer = SinglePlayer
                val duration = player.duration
                val currentProgress = player.currentPosition.toLong()
                val skipTimeSecond = list.findLast {
                    TextUtils.equals(it.movie_url_dot_name, Config.end_subtitles_start_position)
                }?.movie_url_dot_time ?: 0L
                mSkipTimeEnd = skipTimeSecond * 1000
                val showInterval = duration - currentProgress > tipShowTime() * 1000
                mSkipTimeEndShowTime = mSkipTimeEnd - 6 * 1000
                if (currentProgress < mSkipTimeEndShowTime
                    || currentProgress == duration) {
                    hasShowed = false
                }
                shouldShow = mSkipTimeEnd > 0 && currentProgress >= mSkipTimeEndShowTime
                        && mSkipTimeEnd < duration && showInterval
            }
            return shouldShow
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun updateUI() {
        super.updateUI()
        val player: UsualPlayer = SinglePlayer
        val currentProgress = player.currentPosition.toLong()
        val duration = player.duration
        isEnabled = currentProgress != duration
        if (currentProgress < mSkipTimeEndShowTime) {
            hasShowed = false
            dismiss()
        }
    }

    private fun startProgressCountdown() {
        progressBar?.progress = 0
        countJob?.cancel()
        countJob = countPositiveTime(tipShowTime() * 10L, 100, {
            progressBar?.progress = it.toInt()
        }, { dismiss() })
    }

    override fun dismiss() {
        super.dismiss()
        countJob?.cancel()
    }

    /** 初始化或重置当前view状态 */
    fun initOrReset() {
        if (isShowing()) {
            dismiss()
        }
        hasShowed = false
        isEnabled = true
        isClickNextSeries = false

        PkLog.d("nihao_tipview_tail", "初始化重置，isShowing:${isShowing()}")
    }

    interface OnClickEvent {
        fun nextSeries(isAutoNext: Boolean)
    }

}
