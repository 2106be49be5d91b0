/*
 * Drives a seek bar and time labels for the player. Player event -99019 moves the bar from its
 * bundle's position and duration unless the user is dragging, and -99018 resets the bar and fills
 * in the total time. A drag runs through onStartProgress, onProgress and onEndProgress. The
 * network check at the start decides whether the drag is shown and forwarded to
 * onSeekChangeListener, and the end either seeks SinglePlayer to the dropped fraction of duration
 * or snaps the bar back.
 */
package cn.belrafen.cinema.activity.cooldrama.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.belrafen.cinema.R
import cn.belrafen.cinema.list_player.view.ProgressView
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.cover.BasePhoneCover
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.base.player.player.OnTimerUpdateListener
import com.belrafen.vcinemalibrary.utils.NetworkUtil

class ProgressCover(context: Context) : BasePhoneCover(context), OnTimerUpdateListener {

    private lateinit var progressView: ProgressView
    private lateinit var tvProgressDesc: TextView
    private lateinit var tvTotalProgress: TextView
    private lateinit var groupTime: Group
    var onSeekChangeListener: OnSeekChangeListener? = null
    /**
     * Set from each onProgress byUser flag and cleared when the drag ends; while true, updates
     * from event -99019 leave the bar alone so they do not fight the finger.
     */
    var isUserMoving: Boolean = false


    /**
     * Resets the labels and the bar so a reattached cover starts from zero.
     */
    override fun onCoverDetachedToWindow() {
        tvProgressDesc.text = "00:00"
        tvTotalProgress.text = "00:00"
        progressView.progress = 0f
        super.onCoverDetachedToWindow()
    }

    override fun onCoverViewCreated() {
        super.onCoverViewCreated()
        tvProgressDesc = findViewById(R.id.tv_progress_desc)
        tvTotalProgress = findViewById(R.id.tv_total_progress)
        groupTime = findViewById(R.id.group_time)
        progressView = findViewById<ProgressView>(R.id.bottom_progress_bar).apply {
            onProgressListener = (object : ProgressView.OnProgressListener {
                // Bar position when the drag began, restored if the drag is rejected.
                var startPosition = 0f
                // Holds the NetworkUtil.isNetworkValidate result taken at drag start; when false,
                // the rest of that drag skips display and seeking, and the end restores
                // startPosition.
                var currentDraggingIsNoNet = false
                override fun onStartProgress() {
                    startPosition = progressView.progress
                    currentDraggingIsNoNet = NetworkUtil.isNetworkValidate(this@ProgressCover.context)
                    if (!currentDraggingIsNoNet) {
                        ToastUtil.showToast(R.string.net_error)
                        return
                    }
                    groupTime.visibility = View.VISIBLE
                    onSeekChangeListener?.onStartProgress(transferTime(SinglePlayer.getCurrentPosition().toLong()))
                }

                override fun onProgress(progress: Float, byUser: Boolean) {
                    isUserMoving = byUser
                    if (!currentDraggingIsNoNet) {
                        return
                    }
                    // The drag fraction times the duration gives the position; for example, 0.25
                    // of 120000 ms is 30000, shown as 00:30.
                    val position = (SinglePlayer.get().duration * progress).toInt()
                    tvProgressDesc.text = transferTime(position.toLong())
                    val progressTime = transferTime(position.toLong())
                    tvProgressDesc.text = progressTime
                    onSeekChangeListener?.onProgressChanged(
                        progress,
                        byUser,
                        transferTime(SinglePlayer.getDuration()),
                        progressTime
                    )
                }

                override fun onEndProgress() {
                    isUserMoving = false
                    if (!currentDraggingIsNoNet) {
                        progressView.progress = startPosition
                        return
                    }
                    groupTime.visibility = View.INVISIBLE
                    // Seeks to the final bar fraction of the duration, the same mapping onProgress
                    // uses.
                    val position = (progressView.progress * SinglePlayer.get().duration).toInt()
                    SinglePlayer.get().seekTo(position)
                    onSeekChangeListener?.onEndProgress()
                }
            })
        }
    }

    override fun onCreateCoverView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.view_cover_progress, null, false)
    }

    companion object {
        const val FLAG_COVER_PROGRESS = "flag_cover_progress"
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)
        when (eventCode) {
            -99019 -> {
                if (!isUserMoving) {
                    // int_arg1 and int_arg2 are used as the current position and duration; both
                    // default to 0 when there is no bundle.
                    var curr = bundle?.getInt("int_arg1") ?: 0
                    var dur = bundle?.getInt("int_arg2") ?: 0
                    progressView.progress = (curr.toFloat()) / (dur)
                }
            }
            -99018 -> {
                progressView.progress = 0f
                tvTotalProgress.text = " / " + transferTime(SinglePlayer.getDuration())
            }
        }
    }

    /**
     * Formats milliseconds as MM:SS with zero padding and minutes capped at 99: 125000 ms gives
     * 125 s, or 2 min 5 s, which becomes "02:05"; 6000000 ms gives 100 minutes, which is capped to
     * "99:00".
     */
    private fun transferTime(currPosition: Long): String {
        val timeSeconds = (currPosition / 1000)
        val minutes = (timeSeconds / 60).coerceAtMost(99)
        val seconds = timeSeconds % 60
        var desc = ""

        if (minutes < 10) {
            desc += 0
        }
        desc += minutes

        desc += ":"

        if (seconds < 10) {
            desc += 0
        }
        desc += seconds

        return desc
    }

    /**
     * Left empty; the bar is moved by event -99019 in onPlayerEvent instead.
     */
    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
    }


    interface OnSeekChangeListener {
        fun onStartProgress(currentProgressTime: String)
        fun onEndProgress()
        fun onProgressChanged(
            progress: Float,
            byUser: Boolean,
            totalTime: String,
            currentProgressTime: String
        )
    }
}
