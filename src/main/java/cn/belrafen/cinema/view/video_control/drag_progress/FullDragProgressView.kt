/*
 * Shows the current time, the total time, a percent progress bar and an optional preview image
 * while the user drags across the screen to seek. A caller passes the horizontal drag distance to
 * setSeekProgress, which maps it to a clamped time and returns it, or sets both times directly
 * with setProgress. show and hide fade the view over 500 ms. hide keeps its animator in
 * mHideAnimator so that a later show can cancel it before fading in.
 */
package cn.belrafen.cinema.view.video_control.drag_progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import cn.welrafen.vd.PumpkinVideoViewUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.RoundImageView

import com.belrafen.vcinemalibrary.utils.AppUtil

/**
 * 全屏拖动显示视图
 */
class FullDragProgressView : RelativeLayout {

    /**
     * 当前时间
     */
    private var currTimeView: TextView? = null

    /**
     * 总时间
     */
    private var totalTimeView: TextView? = null

    /**
     * 进度条
     */
    private var progressBar: ProgressBar? = null


    var previewImageView: RoundImageView? = null //预览图
        private set

    constructor(context: Context?) : this(context, null)

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_full_drag_progress, this)
        // The child views are looked up only if inflation returned a root; otherwise they stay
        // null and the setters below do nothing.
        if (rootView != null) {
            currTimeView = rootView.findViewById(R.id.tv_curr_time) as TextView
            totalTimeView = rootView.findViewById(R.id.tv_total_time) as TextView
            progressBar = rootView.findViewById(R.id.pb_progress) as ProgressBar
            previewImageView = rootView.findViewById(R.id.iv_preview_img) as RoundImageView
        }
    }


    /**
     * GONE rather than INVISIBLE, so a hidden preview takes no layout space; the default false
     * hides it.
     */
    fun setDragProgressStyle(isOpenPreview: Boolean = false) {
        if (isOpenPreview) {
            previewImageView?.visibility = View.VISIBLE
        } else {
            previewImageView?.visibility = View.GONE
        }
    }

    private var mHideAnimator: ObjectAnimator? = null

    /**
     * 隐藏视图
     */
    fun hide() {
        // mAnimHide is a getter, so each call builds a new animator; only the latest is kept for
        // show to cancel.
        mHideAnimator = mAnimHide
        mHideAnimator?.start()
    }

    /**
     * 判断是否显示
     */
    fun isShow(): Boolean {
        // Checks visibility only, not alpha, so this stays true during a hide fade until the
        // animator sets GONE.
        val v: Int = visibility
        return v == View.VISIBLE
    }

    /**
     * 设置当前时间和总时间
     */
    fun setProgress(seekPosition: Long, duration: Long) {
        currTimeView?.text = PumpkinVideoViewUtils.stringForTime(seekPosition)
        totalTimeView?.text = PumpkinVideoViewUtils.stringForTime(duration)
        // Percent of the duration, e.g. 30000 of 120000 ms gives 25; a zero or negative duration
        // gives 0 instead of a division by zero.
        val progress: Long = if (duration <= 0) 0 else seekPosition * 100 / duration
        progressBar?.progress = progress.toInt()
    }

    /**
     * 设置滑动触摸问
     */
    fun setSeekProgress(deltaX: Float, currTime: Long, totalTime: Long): Long {
        // With no context it returns -1 and leaves the views unchanged.
        if (context == null) {
            return -1
        }
        val width = AppUtil.getScreenWidth(context)
        // A drag across the full screen width covers the whole duration, e.g. width 1080, total
        // 540000 ms, deltaX 108 adds 54000 ms. Both ends are clamped, so a drag left past the
        // start gives 0.
        var seekPosition = (currTime + deltaX * totalTime / width / 1).toLong()
        if (seekPosition > totalTime) {
            seekPosition = totalTime
        }
        if (seekPosition < 0) {
            seekPosition = 0
        }
        currTimeView?.text = PumpkinVideoViewUtils.stringForTime(seekPosition)
        totalTimeView?.text = PumpkinVideoViewUtils.stringForTime(totalTime)
        // Same percent rule as in setProgress, applied to the clamped position.
        val progress: Long = if (totalTime <= 0) 0 else 100 * seekPosition / totalTime
        progressBar?.progress = progress.toInt()
        // The clamped position is returned for the caller to seek to.
        return seekPosition
    }

    /**
     * 获取隐藏动画对象
     */
    private val mAnimHide: ObjectAnimator
        get() {
            // GONE is set only when the fade ends, so until then the view still takes layout space
            // and touches at low alpha.
            val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
            animator.duration = 500
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    visibility = View.GONE
                }
            })
            return animator
        }

    private val mAnimShow: ObjectAnimator
        get() {
            // VISIBLE is set as the fade starts, so the view fades in from alpha 0 instead of
            // popping in at the end.
            val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
            animator.duration = 500
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }
            })
            return animator
        }

    /**
     * 显示动画
     */
    fun show() {
        // A running hide fade is cancelled first; it then sets GONE, so the show fade runs and
        // makes the view visible again.
        mHideAnimator?.cancel()
        // A view that is already visible is left unchanged, whatever its current alpha.
        if (!isShow()) {
            mAnimShow.start()
        }
    }
}
