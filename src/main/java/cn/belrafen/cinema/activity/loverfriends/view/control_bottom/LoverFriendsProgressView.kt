/*
 * Shows a shared video's playback time as "current/total" text and as a percentage seek bar, and
 * turns seek-bar drags into intents sent to an ILoverFriendsVideo handle. Player events reach it
 * through playListener, which marks the player prepared and refreshes the display from each time
 * update. While the CoverViewModel's isSeeking flag is set, those updates are ignored so the drag
 * preview stays visible. A drag sends actionType 0 on touch, 1 for each move and 2 on release.
 * setLoverFriendsVideoHandle must be called first, since until then no seek-bar listener exists
 * and the handle is null.
 */
package cn.belrafen.cinema.activity.loverfriends.view.control_bottom

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.core.CoverChangeVideoIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverControlShowHideIntent
import cn.belrafen.cinema.activity.loverfriends.core.CoverDragProgressIntent
import cn.belrafen.cinema.activity.loverfriends.core.ILoverFriendsVideo
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.theme.onSafeClick

import com.belrafen.vcinemalibrary.cover.IIntentSender
import com.belrafen.vcinemalibrary.utils.PkLog

@Deprecated("废")
class LoverFriendsProgressView : FrameLayout {
    private val tvProgressTime: TextView
    private val playListener: SinglePlayerEventListener
    private val sbProgress: SeekBar
    private val ivChangeVideo: View
    /**
     * Null until setLoverFriendsVideoHandle runs, so change-video clicks do nothing before then
     * and canSeek returns false.
     */
    private var loverFriendsVideoHandle: ILoverFriendsVideo? = null
    /**
     * Set true by either event code handled in playListener, and nothing in this class sets it
     * back to false; seeking stays disabled until one of those events arrives.
     */
    private var isPrepare = false
    /**
     * Written only by updateProgressAndTime; updateTimeDesc takes its own parameter of the same
     * name, which shadows this field.
     */
    private var totalPosition: Long = 0
    /**
     * Shared with DragProgressListener: its isSeeking flag mutes player time updates during a
     * drag, and its isLocked flag blocks seeking.
     */
    var vm: CoverViewModel? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(
            R.layout.view_lover_friends_progress,
            this,
            true
        )
        tvProgressTime = findViewById(R.id.tvProgressTime)
        sbProgress = findViewById(R.id.sbProgress)
        ivChangeVideo = findViewById(R.id.ivChangeVideo)
        initView()
        // Event -99019 carries three ints, read as current position, duration and buffer
        // percentage and passed to onTimerUpdate; event -99018 only marks the player as prepared.
        playListener = object : SinglePlayerEventListener() {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                super.onPlayerEvent(eventCode, bundle)
                when (eventCode) {
                    -99018 -> isPrepare = true
                    -99019 -> {
                        isPrepare = true
                        // A time event without extras still marks the player prepared but changes
                        // no display.
                        if (bundle == null) {
                            return
                        }
                        onTimerUpdate(
                            bundle.getInt("int_arg1").toLong(),
                            bundle.getInt("int_arg2").toLong(), bundle.getInt("int_arg3")
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    private fun initView() {
        ivChangeVideo.onSafeClick {
            loverFriendsVideoHandle?.sendIntent(
                CoverChangeVideoIntent(type = 4)
            )
        }
    }

    private fun onTimerUpdate(curr: Long?, duration: Long?, bufferPercentage: Int?) {
        // Skips player ticks while a drag is in progress; otherwise the player's position would
        // overwrite the position shown under the finger. With no view model, updates always apply.
        if (vm == null || !vm!!.isSeeking) {
            // 如果上面取到的curr和duration为null，则直接返回
            if (curr == null || duration == null) {
                return
            }
            updateTimeDesc(
                curr,
                duration
            )
        }
    }

    /**
     * 更新位置和时间
     */
    private fun updateTimeDesc(seekPosition: Long, totalPosition: Long) {
        val timeDesc = String.format(
            "%s/%s",
            PumpkinVideoViewUtils.stringForTime(seekPosition),
            PumpkinVideoViewUtils.stringForTime(totalPosition)
        )
        tvProgressTime.text = timeDesc

        // 拖动time计算
        if (totalPosition > 0) {
            // Integer percentage of the total: 30000 of 120000 gives 25. A total of zero or less
            // leaves the seek bar unchanged but still updates the text.
            val curProgress = seekPosition * 100 / totalPosition
            sbProgress.progress = curProgress.toInt()
        }
    }

    /**
     * Connects the view to its handle and view model; the seek-bar listener and player listener
     * are attached only here.
     */
    fun setLoverFriendsVideoHandle(
        coverViewModel: CoverViewModel,
        iLoverFriendsVideo: ILoverFriendsVideo
    ) {
        vm = coverViewModel
        loverFriendsVideoHandle = iLoverFriendsVideo

        sbProgress.setOnSeekBarChangeListener(DragProgressListener())
        iLoverFriendsVideo.addPlayListener(playListener)
    }

    fun updateProgressAndTime(progress: Int?,playPosition: Long?){
        progress?.let {
            sbProgress.progress = it
        }
        // Reads the duration from the player on every call, even when only progress is given.
        totalPosition = SinglePlayer.getDuration()
        playPosition?.let {
            if(totalPosition>=0) updateTimeDesc(it,totalPosition)
        }
    }

    /**
     * Tracks one drag gesture: isStart marks a drag accepted in onStartTrackingTouch, and
     * isFromUser marks that at least one accepted move happened, which decides whether release
     * commits a seek.
     */
    private inner class DragProgressListener : SeekBar.OnSeekBarChangeListener {
        private var isStart = false
        private var isFromUser = false
        private var mLastPosition: Long = 0
        private var mDragStartPosition: Long = 0

        private fun canSeek(): Boolean {
            // Seeking needs a handle whose control mode allows it, a prepared player, a
            // non-negative duration, a view model and an unlocked screen.
            val controlMode = loverFriendsVideoHandle?.getControlMode()
            return loverFriendsVideoHandle != null && controlMode != null && controlMode.canSeek() && isPrepare &&
                    SinglePlayer.getDuration() >= 0 && vm != null && !vm!!.isLocked
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (canSeek() && fromUser && isStart) {
                isFromUser = true
                val duration = SinglePlayer.getDuration()
                // Converts percentage back to milliseconds: progress 25 of a 120000 ms duration
                // gives 30000.0.
                val time = progress.toDouble() * duration / 100
                updateTimeDesc(time.toLong(), duration)
                loverFriendsVideoHandle?.sendIntent(
                    CoverDragProgressIntent(
                        actionType = 1,
                        direction = getPosition(time.toLong()),
                        position = time.toLong(),
                        type = 5
                    )
                )
                // Remembered so the next move's direction is measured from this move rather than
                // from the drag start.
                mLastPosition = time.toLong()
            }
        }

        private fun getPosition(time: Long): Int {
            // An equal position counts as -1, so a move that does not advance is reported as
            // backward.
            return if (time > mLastPosition) 1 else -1
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isFromUser = false
            // Does not start a second drag while one is already flagged as seeking; setting
            // isSeeking mutes onTimerUpdate until release.
            if (canSeek() && vm != null && !vm!!.isSeeking) {
                PkLog.d("LoverFriendsVideoFragment_tag", "开始拖动进度条")
                vm?.isSeeking = true
                isStart = true
                loverFriendsVideoHandle?.sendIntent(
                    CoverControlShowHideIntent(
                        isShow = false
                    )
                )

                loverFriendsVideoHandle?.let {
                    //需要去拿当前progress seekbar.getProgress()
                    val dragPot = (seekBar?.progress ?: 0) * SinglePlayer.getDuration() / 100
                    mDragStartPosition = dragPot
                    it.sendIntent(
                        CoverDragProgressIntent(
                            0,
                            0,
                            dragPot,
                            5
                        )
                    )
                }
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Ending the drag always clears both flags, even when the seek is not committed.
            isStart = false
            vm?.isSeeking = false
            PkLog.d("LoverFriendsVideoFragment_tag", "onStopTrackingTouch")
            // isFromUser stays false when the bar was touched but not moved, so a plain tap goes
            // to the else branch.
            if (canSeek() && isFromUser) {
                loverFriendsVideoHandle?.sendIntent(
                    CoverControlShowHideIntent(
                        isShow = true
                    )
                )
                val duration = SinglePlayer.getDuration()
                var time = (seekBar?.progress ?: 0) * duration / 100

                // Keeps the seek at least a second before the end: progress 100 of 120000 gives
                // 120000, clamped to 119000.
                if (time > duration - 1000) {
                    time = duration - 1000
                }
                // A duration under 1000 ms makes the clamp above negative, for example 600 becomes
                // -400, which is then replaced by 500.
                if (time < 0) {
                    time = 500
                }
                // Shows the committed position at once, before the player reports it.
                updateProgressAndTime(null, time)
                PkLog.d("LoverFriendsVideoFragment_tag", "提交拖动进度条")
                loverFriendsVideoHandle?.sendIntent(
                    CoverDragProgressIntent(
                        actionType = 2,
                        direction = if (time > mDragStartPosition) 1 else -1,
                        position = time,
                        type = 5
                    )
                )
            } else {
                // A cancelled or disallowed drag still sends actionType 2, with direction 0 and
                // position 0.
                loverFriendsVideoHandle?.sendIntent(
                    CoverDragProgressIntent(actionType = 2, direction = 0, position = 0L, type = 5)
                )
            }
        }
    }

    /**
     * Same setup as the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            R.layout.view_lover_friends_progress,
            this,
            true
        )
        tvProgressTime = findViewById(R.id.tvProgressTime)
        sbProgress = findViewById(R.id.sbProgress)
        ivChangeVideo = findViewById(R.id.ivChangeVideo)
        initView()
        playListener = object : SinglePlayerEventListener() {

            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                super.onPlayerEvent(eventCode, bundle)
                when (eventCode) {
                    -99018 -> isPrepare = true
                    -99019 -> {
                        isPrepare = true
                        if (bundle == null) {
                            return
                        }
                        onTimerUpdate(
                            bundle.getInt("int_arg1").toLong(),
                            bundle.getInt("int_arg2").toLong(), bundle.getInt("int_arg3")
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Same setup as the other constructors, with a default style attribute.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(
            R.layout.view_lover_friends_progress,
            this,
            true
        )
        tvProgressTime = findViewById(R.id.tvProgressTime)
        sbProgress = findViewById(R.id.sbProgress)
        ivChangeVideo = findViewById(R.id.ivChangeVideo)
        initView()
        playListener = object : SinglePlayerEventListener() {

            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                super.onPlayerEvent(eventCode, bundle)
                when (eventCode) {
                    -99018 -> isPrepare = true
                    -99019 -> {
                        isPrepare = true
                        if (bundle == null) {
                            return
                        }
                        onTimerUpdate(
                            bundle.getInt("int_arg1").toLong(),
                            bundle.getInt("int_arg2").toLong(), bundle.getInt("int_arg3")
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
