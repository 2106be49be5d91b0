/*
 * Shows playback progress as a 0–100 seek bar and reports time labels to a callback. It also turns
 * user drags into cover intents for the video handle. setLoverFriendsVideoHandle must run first:
 * it stores the view model, callback and handle, installs the drag listener and subscribes
 * playListener. Player events feed onTimerUpdate, which skips while vm.isSeeking is true. The drag
 * listener sets that flag on touch start and clears it on release. onDestroy unsubscribes the
 * listener.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.cinema.activity.loverfriends.core.CoverControlShowHideIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverDragProgressIntent
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener

import com.belrafen.vcinemalibrary.utils.PkLog

class LoverFriendsPureProgressView constructor(
    context: Context, attrs: AttributeSet? = null,
) : AppCompatSeekBar(context, attrs) {

    /**
     * Shared with the drag listener: its isSeeking flag suppresses player-driven updates during a
     * drag, and its isLocked flag must be false for seeking to be allowed.
     */
    var vm: CoverViewModel? = null
    private var loverFriendsVideoHandle: ILoverFriendsVideo? = null
    private var mProgressCallback: OnProgressCallback? = null
    private var totalPosition = 0L
    /**
     * Set by either player event handled below and never reset here; canSeek refuses drags until
     * it is true.
     */
    private var isPrepare = false

    /**
     * 根据视频时长和当前播放位置更新时间占位
     * 和进度条 进度条为当前位置/总时长
     */
    private fun onTimerUpdate(
        curr: Long?, duration: Long?, buffPercent: Int?,
    ) {
        // While the user is dragging, player time updates would overwrite the thumb the user is
        // moving, so they are dropped.
        if (vm?.isSeeking == true) {
            return
        }
        if (curr == null || duration == null) {
            return
        }
        updateTimeDesc(curr, duration)
    }


    private val playListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            super.onPlayerEvent(eventCode, bundle)
            when (eventCode) {
                -99019 -> {
                    isPrepare = true
                    // int_arg1: current position, int_arg2: duration, int_arg3: buffer percentage
                    bundle?.run {
                        onTimerUpdate(
                            getInt("int_arg1").toLong(),
                            getInt("int_arg2").toLong(),
                            getInt("int_arg3")
                        )

                    }
                }

                -99018 -> {
                    isPrepare = true
                }
            }
        }
    }

    /**
     * Both the drag listener and the player subscription depend on this call; before it, drags do
     * nothing and no progress arrives.
     */
    fun setLoverFriendsVideoHandle(
        coverViewModel: CoverViewModel,
        iLoverFriendsVideo: ILoverFriendsVideo,
        progressCallback: OnProgressCallback? = null,
    ) {
        vm = coverViewModel
        this.mProgressCallback = progressCallback
        loverFriendsVideoHandle = iLoverFriendsVideo
        setOnSeekBarChangeListener(DragProgressListener())
        loverFriendsVideoHandle?.addPlayListener(playListener)
    }

    /**
     * 更新时间点占位，底部进度条前后的时间占位
     * @param currentTime 当前播放位置 毫秒值
     * @param duration 总时长 毫秒值
     */
    private fun updateTimeDesc(
        currentTime: Long,
        duration: Long,
    ) {
        val currentPositionStr = PumpkinVideoViewUtils.stringForTime(currentTime)
        val allTimeStr = PumpkinVideoViewUtils.stringForTime(duration)
        // Integer percent of the duration, for example 30000 ms of 120000 ms gives
        // 100*30000/120000 = 25; a zero or negative duration yields 0 instead of dividing by zero.
        val progress = if (duration > 0) (100 * currentTime / duration).toInt() else 0
        setProgress(progress)
        mProgressCallback?.onProgressFromUser(currentPositionStr, allTimeStr, currentTime, progress)
    }

    fun onDestroy() {
        loverFriendsVideoHandle?.removePlayListener(playListener)
    }


    /**
     * A null progress leaves the bar alone, but updateTimeDesc still recomputes and sets it from
     * playPosition. Nothing happens past setProgress when the player duration is negative.
     */
    fun updateProgressAndTime(
        progress: Int?,
        playPosition: Long?,
    ) {
        progress?.let {
            setProgress(it)
        }
        totalPosition = SinglePlayer.getDuration()
        if (playPosition == null || totalPosition < 0) return
        updateTimeDesc(playPosition, totalPosition)
    }


    private inner class DragProgressListener : SeekBar.OnSeekBarChangeListener {
        private var mTouchStartTime = 0L
        private var isFromUser = false
        private var mLastPosition = 0L
        private var mDragStartPosition = 0L
        private var isStart = false

        /**
         * True only when a handle exists, its control mode permits seeking, the player has
         * reported ready, the duration is non-negative and vm is non-null and unlocked.
         */
        private val canSeek: Boolean
            get() {
                val controlMode = loverFriendsVideoHandle?.getControlMode()
                val isLiveType = loverFriendsVideoHandle != null && controlMode?.canSeek() == true
                return isLiveType && isPrepare && SinglePlayer.getDuration() >= 0 && vm?.isLocked == false
            }

        // 1: forward, -1: backward
        private fun getPosition(curr: Long): Int {
            return if (curr > mLastPosition) {
                1
            } else {
                -1
            }
        }

        /**
         * Intents with first argument 1 are sent only between onStartTrackingTouch and
         * onStopTrackingTouch (isStart). Progress 25 on a 120000 ms duration gives seekPosition
         * 30000. The time text is refreshed even when the position repeats, but the repeat sends
         * no intent.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (canSeek && fromUser && isStart) {
                isFromUser = true
                //根据progress 即根据进度显示当前播放时间
                val currentDuration = SinglePlayer.getDuration()
                val seekPosition = (progress.toDouble() * currentDuration / 100).toLong()
                updateTimeDesc(seekPosition, currentDuration)
                if (mLastPosition == seekPosition) {
                    return
                }
                loverFriendsVideoHandle?.sendIntent(
                    CoverDragProgressIntent(1, getPosition(seekPosition), seekPosition, 5)
                )
                mLastPosition = seekPosition
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if (canSeek && vm != null && vm?.isSeeking == false) {
                PkLog.d("LoverFriendsVideoFragment_tag", "开始拖动进度条")
                mTouchStartTime = System.currentTimeMillis()
                vm?.isSeeking = true
                isStart = true
                // Int progress times Long duration is computed in Long, so the product does not
                // overflow Int.
                mDragStartPosition = (seekBar?.progress ?: 0) * SinglePlayer.getDuration() / 100
                loverFriendsVideoHandle?.sendIntent(CoverControlShowHideIntent(false))
                loverFriendsVideoHandle?.sendIntent(
                    CoverDragProgressIntent(
                        0,
                        0,
                        (seekBar?.progress ?: 0) * SinglePlayer.getDuration() / 100,
                        5
                    )
                )
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            isStart = false
            vm?.isSeeking = false
            // Captured before the reset so the decision below reflects this drag only; a tap with
            // no progress change leaves it false.
            val draggedByUser = isFromUser
            isFromUser = false
            PkLog.d("LoverFriendsVideoFragment_tag", "onStopTrackingTouch")
            if (canSeek && draggedByUser) {
                loverFriendsVideoHandle?.sendIntent(CoverControlShowHideIntent(true))
                val mDuration: Long = SinglePlayer.getDuration()
                var seekPosition = (seekBar?.progress ?: 0) * mDuration / 100
                // Keeps the target at least one second before the end: progress 100 on 120000 ms
                // becomes 119000. If that makes it negative, as with durations under 1000 ms, it
                // becomes 500.
                if (seekPosition > mDuration - 1000) {
                    seekPosition = mDuration - 1000
                }
                if (seekPosition < 0L) {
                    seekPosition = 500
                }
                updateProgressAndTime(
                    null,
                    seekPosition
                )
                // Direction is measured from where the drag began, not from the last intermediate
                // position: start 30000 and release at 60000 gives 1.
                mLastPosition = mDragStartPosition
                val dTime = System.currentTimeMillis() - mTouchStartTime
                PkLog.d("LoverFriendsVideoFragment_tag", "提交拖动进度条:$dTime")
                //如果拖动时间小于100ms 则前进后退的跨度
                if (dTime < 100L) {
                    loverFriendsVideoHandle?.sendIntent(
                        CoverDragProgressIntent(2, getPosition(seekPosition), seekPosition, 5)
                    )
                } else {
                    loverFriendsVideoHandle?.sendIntent(
                        CoverDragProgressIntent(2, getPosition(seekPosition), seekPosition, 6)
                    )
                }
                mTouchStartTime = 0L
                mLastPosition = seekPosition
            } else {
                // Every release that does not commit a seek still sends an intent with first
                // argument 2, so the receiver always sees the drag end.
                loverFriendsVideoHandle?.sendIntent(
                    CoverDragProgressIntent(2, 0, 0L, 5)
                )
            }
        }

    }

    interface OnProgressCallback {
        fun onProgressFromUser(
            currTimeText: String,
            totalTimeText: String,
            currTime: Long,
            progress: Int,
        )
    }
}
