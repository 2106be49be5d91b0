/*
 * Autoplays special-film list items with the shared SinglePlayer as the user scrolls a
 * RecyclerView. monitorScrollForPlay must be called first, because it stores the list and
 * registers the scroll listener. After that, onGetPageDataSuccess, scroll-idle events,
 * onPosterClick and onResumeAndPlay pick an item and start it. Scrolling away, stopPlay and
 * onPauseForPlay pause it. playItemView holds the item currently bound to the player, and
 * welcomePlayDataProvider holds the data request in flight; the player event listener and the
 * control cover callbacks both read these. Volume changes and play status are forwarded to the
 * VolumeChangeListener passed to the constructor.
 */
package cn.belrafen.cinema.view.home.view.special

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.WelcomePlayDataProvider
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.player.cover.WelcomePlayControlCover
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeMonitorUtil
import cn.belrafen.cinema.view.home.WelcomeHomeItemView

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

/**
 * 滑动状态下播放
 */
class SpecialFilmPlayForScrollState(context: Context?, mVolumeChangeListener: VolumeChangeListener, column_id: String) {
    private var context:Context? = null
    private var columnId = ""
    private var recyclerView: RecyclerView? = null
    private var welcomePlayDataProvider: WelcomePlayDataProvider? = null
    private var playItemView: SpecialFilmPlayItemView? = null
    /**
     * Public flag read when the player reports prepared content; while it is true, the item's
     * playing state and voice icon are not switched on.
     */
    var onPause = false
    val TAG = "SpecialFilmPlayForScrollState"

    /**
     * 触发播放的一半高度
     */
    private val halfPlayerHeight = ScreenUtilsLibrary.getScreenWidth() * 9 / 16 / 2
    /**
     * 主线程 Handler
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 声音监听
     */
    val voiceMonitor = VolumeMonitorUtil()

    /**
     * Set once in init from the constructor argument; receives both volume changes and play-status
     * events.
     */
    private var volumeCallback:VolumeChangeListener? = null

    /**
     * 音量变化监听
     */
    val volumeChangeListener = object : VolumeMonitorUtil.VolumeChangeListener {
        override fun onMusicVolumeChanged(musicVolumeValueBeforeChange: Int, currentMusicVolumeValue: Int, maxValue: Int) {
            /**
             * 如果点击了静音，那么只有音量升高的时候，才分发事件
             */
            if (WelcomeHomeItemView.isMute()) {
                // Example while muted: a change from 3 to 5 dispatches (5, max), while a change
                // from 5 to 3 is dropped.
                if (currentMusicVolumeValue > musicVolumeValueBeforeChange) {
                    dispatchVolumeChange(currentMusicVolumeValue, maxValue)
                }
            } else {
                dispatchVolumeChange(currentMusicVolumeValue, maxValue)
            }
        }
    }

    /**
     * Forwards to volumeCallback when one is set and does nothing otherwise.
     */
    private fun dispatchVolumeChange(currentMusicVolumeValue: Int, maxValue: Int) {
        if (volumeCallback != null) {
            volumeCallback!!.onVolumeChange(currentMusicVolumeValue, maxValue)
        }
    }

    /**
     * Implemented by the owner; onPlayEvent receives the entity of whichever item is bound when
     * the control cover reports a status change.
     */
    interface VolumeChangeListener {
        // 音量发生变化，用于通知按钮等
        fun onVolumeChange(currentMusicVolumeValue: Int, maxValue: Int)
        // 播放状态变动
        fun onPlayEvent(isPlay: Boolean, finalEntity: SpecialFilmEntity)
    }

    /**
     * RecyclerView滚动监听
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {

        // Only the idle state acts. Once scrolling stops, the item from getPlayRightPosition is
        // started unless it is already bound. A null result (picture-in-picture running, no list,
        // or no suitable item) leaves the player as it is.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val finalPlayItem = getPlayRightPosition() ?: return
                    if (finalPlayItem != playItemView) {
                        LogUtil.d(TAG, "final start play. playContainer  is:" + finalPlayItem.playContainer)
                        LogUtil.d(TAG, "列表静止，播放新id:" + finalPlayItem.movieId)
                        startPlayItem(finalPlayItem)
                    } else {
                        LogUtil.e(TAG, "停止后没有播放行为,出bug 或者 当前滑动未改变item")
                    }
                }
            }
        }

        // Runs on every scroll step. As soon as the target differs from the bound item, playback
        // stops. Because stopPlay clears playItemView, later steps return early there, and the
        // idle handler then sees a new item and starts it.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val finalPlayItem = getPlayRightPosition()?:return
            if (finalPlayItem != playItemView) {
                stopPlay()
            }
        }

        /**
         * 获取当前应该去播放的视频
         */
        fun getPlayRightPosition(): SpecialFilmPlayItemView? {

            //如果正在画中画播放，则不自动播放
            if (BelrafenPipWindow.isRunning()) {
                return null
            }

            // The list stored by monitorScrollForPlay; it is null before that call, so nothing is
            // chosen.
            val recyclerView = recyclerView?:return null
            val layoutManager = recyclerView.layoutManager
            val linearLayoutManager: LinearLayoutManager
            val firstVisibleItemPosition: Int
            var position: Int
            // Only a LinearLayoutManager is handled; any other layout manager yields null.
            if (layoutManager is LinearLayoutManager) {
                linearLayoutManager = layoutManager
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                position = firstVisibleItemPosition
                // Walks forward from the first visible position. The loop ends with null at the
                // first position that has no bound view holder, or returns the first play item
                // that meets the top test.
                while (true) {
                    /**
                     * 获取屏幕上当前view
                     */
                    val find = recyclerView.findViewHolderForAdapterPosition(position)?:return null
                    /**
                     * 获取itemView
                     */
                    val itemView = find.itemView ?: return null
                    // Views of other item types are skipped so that the search continues past
                    // headers or plain rows.
                    if (itemView !is SpecialFilmPlayItemView) {
                        position++
                        continue
                    }
                    /**
                     * 比较top 和播放高度的一半
                     */
                    if (itemView.top > -halfPlayerHeight) {
                        // Reached when the item's top is above -halfPlayerHeight, meaning less
                        // than half of a full-width 16:9 player has scrolled off the top. For
                        // example, on a 1080 px wide screen, halfPlayerHeight is 1080*9/16/2 =
                        // 303, so a top of -300 is chosen and a top of -310 is skipped.
                        LogUtil.d(TAG, "getPlayRightPosition:$position")
                        return itemView
                    }
                    position++
                }
            } else {
                return null
            }
        }
    }

    private fun restorePosterAlpha() {
        // Calls animatorImageAlpha(false) on the bound item; nothing happens when no item is
        // bound.
        playItemView?.animatorImageAlpha(false)
    }

    /**
     * 播放监听器
     */
    private val playerEventListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            // Event codes other than the two handled below are ignored.
            when (eventCode) {
                -99016 -> {//播放完成
                    restorePosterAlpha()
                    playItemView?.noticeVoiceIcon(false)
                }
                -99018 -> {
                    //准备好播放内容
                    SinglePlayer.setSpeed(1.0f)
                    // Playback speed is reset to normal even when paused; only the item UI update
                    // is held back.
                    if (!onPause) {
                        LogUtil.d(TAG, "play prepare")
                        playItemView?.onStartPlay()
                        playItemView?.noticeVoiceIcon(true)
                    }
                }
            } // end when
        }
    }

    init {
        volumeCallback = mVolumeChangeListener
        columnId = column_id
        voiceMonitor.volumeChangeListener = volumeChangeListener
    }

    /**
     * 日志 Cover
     **/
    private val logCover = LogCover(context!!, "", "5")
    /**
     * Needs a non-null constructor context, since this line and the logCover line above both use
     * !!.
     */
    private val playControlCover:WelcomePlayControlCover = WelcomePlayControlCover(context!!)

    /**
     * 绑定播放器
     */
    private fun attachPlayer(playContainer: ViewGroup) {
        playContainer.setBackgroundResource(R.color.black)
        // Removes every listener and receiver from the shared SinglePlayer before adding this
        // class's own. This way events meant for any previous owner stop arriving, and repeated
        // attaches leave one copy of each.
        SinglePlayer.clearListener()
        SinglePlayer.clearReceivers()
        SinglePlayer.addEventListener(playerEventListener)
        SinglePlayer.addReceiver("play_control", playControlCover)
        SinglePlayer.addReceiver("logCover",logCover)
        // Volume follows the global mute state each time the player is attached.
        if (WelcomeHomeItemView.isMute()) {
            SinglePlayer.setVolume(0f, 0f)
        } else {
            SinglePlayer.setVolume(1f, 1f)
        }
        LogUtil.d(TAG, "final start play. playContainer  is:" + playContainer)
        // The container is attached last, after the listeners, covers and volume are in place.
        SinglePlayer.attachContainer(playContainer)
    }

    /**
     * 准备数据成功，不管从详情页面回来，还是第一次进入。都是走这个方法
     */
    fun onGetPageDataSuccess() {
        LogUtil.d(TAG, "onGetPageDataSuccess:")
        // The lookup runs on the main thread 50 ms later rather than at the time of the call.
        mainHandler.postDelayed({ playRightPositionItem() }, 50)
    }

    /**
     * 启动目标播放
     */
    private fun playRightPositionItem() {
        //如果正在画中画播放，则不自动播放
        if (BelrafenPipWindow.isRunning()) {
            return
        }
        // A null result (no list, or no play item on screen) starts nothing.
        val rightPlayItem = onScrollListener.getPlayRightPosition() ?: return
        LogUtil.d(TAG, "首次起播，或者从详情页回来:" + rightPlayItem.movieId)
        LogUtil.d(TAG, "final start play. playContainer  is:" + rightPlayItem.playContainer)
        startPlayItem(rightPlayItem)
    }

    /**
     * 监听
     */
    fun monitorScrollForPlay(recyclerView: RecyclerView) {
        // Must be called before any automatic play, because getPlayRightPosition returns null
        // while recyclerView is unset.
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(onScrollListener)
    }

    /**
     * 滑动后开启自动播放
     */
    private fun startPlayItem(item: SpecialFilmPlayItemView) {
        LogUtil.d(TAG, "final start play. id is:" + item.movieId)
        // playItemView is set before attaching and playing, so the player event listener and the
        // cover callbacks, which read it, refer to the new item.
        playItemView = item
        attachPlayer(item.playContainer)

        // The cover callback is replaced on every start; only the latest one is active.
        playControlCover.playEvent = object : WelcomePlayControlCover.OnPlayEvent {
            override fun onNetConnectedResume() {
                // If the current data source has no playUrlFromP2p (null or empty), the target
                // item is looked up and started again. Otherwise, the existing stream is resumed.
                if (TextUtils.isEmpty(SinglePlayer.mDataSource?.playUrlFromP2p)) {
                    playRightPositionItem()
                } else {
                    SinglePlayer.resume()
                }
            }

            override fun onPlayStatus(isPlay: Boolean) {
                val finalFilmEntity = playItemView?.specialFilmEntity
                // Passes the entity of whichever item is bound when the status arrives.
                volumeCallback?.onPlayEvent(isPlay,finalFilmEntity!!)
            }

        }
        // For example, columnId "12" and movieId "345" give "12｜345｜-223".
        logCover.viewSource = "$columnId｜${item.movieId}｜-223"
        // With a null movieId, the player is already attached and the callback set, but no play
        // request is made.
        val movieId = item.movieId ?:return
        // The previous data request is cancelled before the new provider replaces it. The new
        // provider is kept so that stopPlay and onPauseForPlay can cancel it.
        welcomePlayDataProvider?.cancel()
        val dataSourcePhone = DataSourcePhone()
        dataSourcePhone.sid = movieId
        val provider = WelcomePlayDataProvider()
        welcomePlayDataProvider = provider
        SinglePlayer.play(dataSourcePhone, provider)
    }

    /**
     * 停止播放
     */
    fun stopPlay() {
        // Does nothing when no item is bound, so repeated calls while scrolling only act once.
        if (null == playItemView) return
        LogUtil.d(TAG, "stopPlay")
        welcomePlayDataProvider?.cancel()
        SinglePlayer.detachContainer(playItemView?.playContainer as ViewGroup)
        SinglePlayer.pause("SpecialFilmPlayForScrollState")
        playItemView?.onStopPlay()
        playItemView?.noticeVoiceIcon(false)
        // Clearing playItemView lets the next lookup treat any item as new, so the idle handler
        // will start it.
        playItemView = null
    }

    /**
     * 切换目标点击
     */
    fun onPosterClick(playItemView: SpecialFilmPlayItemView) {
        // Clicking the already-bound item skips stopPlay; startPlayItem still reattaches the
        // player and requests the same film again.
        if (playItemView != this.playItemView) {
            stopPlay()
        }
        startPlayItem(playItemView)
    }

    /**
     * 切回首页，重新播放
     */
    fun onResumeAndPlay() {
        //如果正在画中画播放，则不自动播放
        if (BelrafenPipWindow.isRunning()) {
            return
        }
        // With no bound item, the target item is looked up and started instead.
        if (null == playItemView) {
            LogUtil.d(TAG, "起播存储容器为空")
            playRightPositionItem()
            return
        }
        val currentDataSource = SinglePlayer.mDataSource
        if (null == currentDataSource) {
            LogUtil.e(TAG, "播放器没有播放资源，很少见")
            playRightPositionItem()
            return
        }
        val movieId = playItemView?.movieId
        val playerState = SinglePlayer.state
        // Only player state 4 with matching film ids on the player and the bound item resumes in
        // place, reattaching so that attachPlayer restores this class's listeners and covers. A
        // different id stops the player and starts the looked-up item. Any other state also
        // restarts through the lookup.
        if (playerState == 4) {
            if (movieId == currentDataSource.sid) {
                playItemView?.noticeVoiceIcon(true)
                playItemView?.onStartPlay()
                attachPlayer(playItemView?.playContainer!!)
                SinglePlayer.resume()
            } else {
                SinglePlayer.stop("SpecialFilmPlayForScrollState")
                LogUtil.d(TAG, "onResumeAndPlay, id is not same ,replay")
                playRightPositionItem()
            }
        } else {
            LogUtil.e(TAG, "从其他页面回来，播放器不是暂停，也不是播放。播放出错了")
            playRightPositionItem()
        }
    }

    /**
     * Pauses without detaching or clearing playItemView, so onResumeAndPlay can find the same item
     * and resume it. The pending data request is still cancelled.
     */
    fun onPauseForPlay() {
        restorePosterAlpha()
        playItemView?.noticeVoiceIcon(false)
        welcomePlayDataProvider?.cancel()
        SinglePlayer.pause("SpecialFilmPlayForScrollState")
    }
}
