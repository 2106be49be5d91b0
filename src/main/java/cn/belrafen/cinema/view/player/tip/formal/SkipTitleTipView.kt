/*
 * Offers to skip the opening of the current movie, and can skip it automatically, based on a skip
 * point read from the movie's URL dots and on per-movie records kept in CachePlayerSkipTitleUtil.
 * Each show() call first runs shouldShow(), which samples the playback position and, through
 * updatePosition(), records seeks across the skip point as a skip or clears the record when
 * playback returns to the opening. It then asks the cache for a state and either calls
 * onClickSkipTitle directly or shows the yes/no tip once. The host sets the movie id, calls
 * initOrReset() when the view is reused, and passes in seek and lock-screen state.
 */
package cn.belrafen.cinema.view.player.tip.formal

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.UsualPlayer
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.player.tip.base.PlayerTipView
import cn.belrafen.cinema.view.player.tip.formal.util.CachePlayerSkipTitleUtil

import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * SkipTitleTipView
 *
 * 电影的跳过片头tipView
 */

class SkipTitleTipView(context: Context) : PlayerTipView(context), View.OnClickListener {

    private var confirmYesView: TextView? = null
    private var confirmNoView: TextView? = null

    var onClickEvent: OnClickEvent? = null

    /**
     * Skip point in milliseconds, recomputed on every shouldShow() call from the matching dot's
     * time in seconds, for example 90 becomes 90000; it stays 0 when no dot matches.
     */
    private var skipTitleStart: Long = 0
    /** 是否从片中移回了片头 **/
    private var backTitleShowTip = false
    /** 提示是否已经显示过 **/
    private var hasShown = false
    /** 是否处于初始化重置之后，手动点击后置为false **/
    private var initFlag = false
    /** 是否锁屏 **/
    private var lockScreen = false
    /** 是否是点击seek滑动到片中的，默认不是 **/
    private var clickSeek = false
    /** 当前电影的ID **/
    private var movieTvId = -1
    /** 缓存上一次播放的时间 **/
    private var lastPosition = -1
    /** 是否一次拖动操作结束 **/
    private var seekComplete = true

    /**
     * 判断是否显示
     * @return
     */
    private fun shouldShow(): Boolean {

        try {
            //锁屏不显示、不在播放状态下不显示
            if (lockScreen || !SinglePlayer.get().isPlayingState()) {
                return false
            }

            // Any missing link in the URL result means there is no skip point, so the tip is not
            // shown.
            val movieUrlDots = PlayerManager.get().mMovieUrlResult?.content?.movie_url_dot ?: return false

            val player: UsualPlayer = SinglePlayer
            val mDurationView = player.duration

            val mProgressView = player.currentPosition

            // lastOrNull means that when several dots share the name, the last one wins.
            val skipTitleStartNode = movieUrlDots.lastOrNull {
                TextUtils.equals(it.movie_url_dot_name, Config.start_subtitles_end_position)
            }

            skipTitleStart = (skipTitleStartNode?.movie_url_dot_time ?: 0L) * 1000

            PkLog.d("nihao_tipView", "总时间：$mDurationView , 当前时间：$mProgressView , 上次播放的时间：$lastPosition , 片头节点：$skipTitleStart")

            // Must run before lastPosition is overwritten, because it compares the previous sample
            // with the current one.
            updatePosition(mProgressView)

            lastPosition = mProgressView

            // Example: duration 5400000, position 30000, skip point 90000 gives true; with no
            // matching dot the skip point is 0, and position < 0 is false.
            return skipTitleStart >= 0 && mProgressView < skipTitleStart && skipTitleStart < mDurationView
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 设置为对外可以设置的参数
     */
    open interface OnClickEvent {

        /**
         * 跳过片头
         */
        open fun onClickSkipTitle(skipTimeStart: Long)

        open fun onClickSkipTitleNo()
    }

    /**
     * 由于不进行重新销毁创建，所有需要的状态都需要手动进行还原
     */
    fun initOrReset() {
        // Dismisses before the flags are reset, so the countdown ends while initFlag still has its
        // old value.
        if (isShowing()) {
            dismiss()
        }
        // While set, a cancelled countdown still counts as an ignore; only a button click clears
        // it first.
        initFlag = true
        hasShown = false
        backTitleShowTip = false
        // -1 makes the first sample after a reset skip crossing detection in updatePosition.
        lastPosition = -1
        PkLog.d("nihao_tipview", "初始化重置" + "，isShowing:" + isShowing())
    }

    /**
     * Detects jumps across the skip point by comparing the previous sample with currTime; it does
     * nothing until a first sample exists.
     */
    private fun updatePosition(currTime: Int) {

        //还没有上次的播放时间时，不进行任何设置操作
        if (lastPosition < 0) {
            return
        }

        //上次的时间没超过片头节点，当前的播放进度超过了片头节点
        if (lastPosition < skipTitleStart && currTime > skipTitleStart) {
            //拖动未结束，或者是点击进度条移到片中的，记录一次跳过片头
            val dragSeekToMiddle = !seekComplete || clickSeek
            PkLog.d("nihao_tipview", "从片头移到片中 : 是否手动滑到片中:$dragSeekToMiddle ， 是否是点击进度到片中的：$clickSeek")
            if (dragSeekToMiddle) {
                CachePlayerSkipTitleUtil.getInstance().saveClickSkipData(movieTvId, null)
            }
        }

        // Runs after the crossing check has used the seek flags, so the flags apply to this one
        // position step only.
        if (lastPosition != currTime) {
            //先结束掉拖动
            seekComplete = true
            //重置掉点击历史
            clickSeek = false
        }

        //如果当前的播放时间比上次小，且在片头，则是从片中拖到了片头，需要清理跳过片头的记录
        if (lastPosition > skipTitleStart && currTime < lastPosition && currTime < skipTitleStart) {
            PkLog.d("nihao_tipview", "从片中移到片头")
            CachePlayerSkipTitleUtil.getInstance().saveClickCleanSkipData(movieTvId, null)
            backTitleShowTip = true
            hasShown = false
        }
    }

    override fun initView(context: Context) {
        confirmYesView = findViewById(R.id.tv_skip_title_confirm_yes)
        confirmNoView = findViewById(R.id.tv_skip_title_confirm_no)

        confirmYesView?.setOnClickListener(this)
        confirmNoView?.setOnClickListener(this)
    }

    override fun initLayout(): Int {
        return R.layout.tip_item_movie_skip_title
    }

    override fun tipShowTime(): Int {
        return 7
    }

    override fun onClick(v: View?) {

        // Calls that noFastClick rejects as too fast are ignored entirely.
        if (!NoFastClickUtils.noFastClick()) return

        when (v?.id) {

            //跳过片头
            R.id.tv_skip_title_confirm_yes -> {
                onClickEvent?.onClickSkipTitle(skipTitleStart)
                // Logs the choice together with the movie id, then stores it as a skip.
                VCLogGlobal.getInstance().setActionLog("B005|" + movieTvId)
                CachePlayerSkipTitleUtil.getInstance().saveClickSkipData(movieTvId, null)
            }

            //不跳片头
            R.id.tv_skip_title_confirm_no -> {
                onClickEvent?.onClickSkipTitleNo()
                VCLogGlobal.getInstance().setActionLog("B007|" + movieTvId)
                CachePlayerSkipTitleUtil.getInstance().saveClickNotSkipData(movieTvId, null)
            }
        }

        // Cleared before dismiss, so if dismissing reports a cancelled countdown,
        // onCountDownTimeFinish does not count it as an ignore.
        initFlag = false
        dismiss()
    }

    override fun onCountDownTimeFinish(isCancelled: Boolean) {
        super.onCountDownTimeFinish(isCancelled)
        // 手动点击后取消的，不统计忽略次数
        PkLog.d("nihao_yxl", "提示View倒计时结束，是否是手动取消,isCancelled：$isCancelled , mIsInitOrRest:$initFlag")
        // A countdown that runs out always counts as an ignore; a cancelled one counts only while
        // initFlag is still set.
        if (isCancelled) {
            if (initFlag) {
                CachePlayerSkipTitleUtil.getInstance().saveTvIgnoreCount(movieTvId)
            }
        } else {
            CachePlayerSkipTitleUtil.getInstance().saveTvIgnoreCount(movieTvId)
        }
        initFlag = false
    }

    override fun updateUI() {
        super.updateUI()
        //播放进度超过片头节点时隐藏提示
        val curPosition = SinglePlayer.currentPosition
        PkLog.d("nihao_tipview", "当前时间是否大于片头时间" + (curPosition > skipTitleStart) + ", tipView是否正在显示" + isShowing())
        // Hides the tip once playback has moved past the skip point.
        if (curPosition > skipTitleStart && isShowing()) {
            dismiss()
        }
    }

    override fun show(onShowEnd: (PlayerTipView) -> Unit) {

        // shouldShow() also updates position tracking, so every show() call is a position sample,
        // even when nothing is shown.
        if (!shouldShow()) {
            return
        }

        // The state arrives through a callback. State 0 skips without showing the tip unless
        // playback came back from the middle, state 1 shows the tip only if it has not been shown
        // since the last reset, and other values do nothing.
        CachePlayerSkipTitleUtil.getInstance().stateLogicControlAction(movieTvId) {
            PkLog.d("nihao_tipview", "片头状态：$it -- mIsBackTitleShowTip：$backTitleShowTip")
            when (it) {
                0 -> {
                    //从片中移回片头的情况下不自动跳过片头
                    if (!backTitleShowTip) {
                        onClickEvent?.onClickSkipTitle(skipTitleStart)
                    }
                }

                1 -> {
                    PkLog.d("nihao_tipview", "是否显示过：$hasShown")
                    if (!hasShown) {
                        super.show(onShowEnd)
                        hasShown = true
                        // Only leaves the lambda, since the show already happened.
                        return@stateLogicControlAction
                    }
                }
            }
        }
    }

    /**
     * 设置是否是点击进度条seek的
     */
    fun setIsClickSeek(isClickSeek: Boolean) {
        // Only true is stored; updatePosition clears the flag when the position next changes.
        if (!isClickSeek) {
            return
        }
        this.clickSeek = isClickSeek
    }

    /**
     * 设置拖动操作是否结束
     */
    fun setIsSeekComplete(isSeekComplete: Boolean) {
        // Only false is stored; updatePosition restores true when the position next changes.
        if (isSeekComplete) {
            return
        }
        this.seekComplete = isSeekComplete
    }

    /**
     * 是否锁屏
     */
    fun setIsLockScreen(isLockScreen: Boolean) {
        this.lockScreen = isLockScreen
        // Locking also hides a visible tip, and shouldShow() refuses to show it while locked.
        if (lockScreen && isShowing()){
            dismiss()
        }
    }

    /**
     * 设置视频ID
     */
    fun setMovieTvId(movieTvId: Int) {
        this.movieTvId = movieTvId
    }
}
