/*
 * Controls the visibility and horizontal position of up to two preview views that follow a seek
 * bar, and relays the bar's touch events to a listener. The bar forwards its start, move and stop
 * callbacks and its progress changes here. The first user move of a gesture shows the previews,
 * every move repositions them, and the end of the gesture hides them when auto-hide is on. A
 * separate touch listener only records whether the finger passed the touch slop; onTouchEnd uses
 * that to choose a log callback.
 */
package cn.belrafen.cinema.view.video_control.preview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.annotation.IdRes
import cn.belrafen.cinema.view.video_control.preview.anim.PreviewAnimInterface
import cn.belrafen.cinema.view.video_control.preview.anim.PreviewFadeAnim
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewLayoutListener
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener
import kotlin.Lazy
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class PreviewVideoDelegate(var mSeekView: BelrafenPreviewVideoSeekView) {

    /**
     * Resolved on first use, which is the first ACTION_MOVE.
     */
    private val touchSlop: Lazy<Int> = lazy { ViewConfiguration.get(mSeekView.context).scaledTouchSlop }

    var mPreviewViewAttachedSecond: Boolean = false
    var mPreviewViewAttachedFirst: Boolean = false
    var mAnimationEnabled = true
    var mPreviewAutoHide = true
    var mPreviewEnabled = true
    private var anim: PreviewAnimInterface? = PreviewFadeAnim()
    private var visibilityListener: BelrafenPreviewLayoutListener? = null
    /**
     * Set by the first user move of a gesture and cleared in onTouchEnd. This lets show run once
     * per drag and keeps updateProgress idle while a drag is positioning the views.
     */
    private var pendingShow = false
    private var touchChangeListener: BelrafenPreviewSeekViewChangeListener? = null
    private var previewViewFirst: View? = null
    private var previewViewSecond: View? = null
    private var visible: Boolean = false
    /**
     * Holds the flag from the most recent onProgressChanged; onTouchEnd reads it to gate the
     * user-only callbacks.
     */
    private var fromUser: Boolean = false
    private var quickTap: Boolean = false
    private var touchStartTime: Long = 0
    private val quickTapThresholdMs = 100L
    private var moved: Boolean = false
    private var downX: Float = 0f

    private fun getTouchSlop(): Int = touchSlop.value

    /**
     * 添加第一个预览视图，初始隐藏
     */
    fun addPreviewAttachFirst(firstView: View) {
        firstView.visibility = View.GONE
        previewViewFirst = firstView
        mPreviewViewAttachedFirst = true
    }

    /**
     * 添加第二个预览视图，初始隐藏
     */
    fun addPreviewAttachSecond(secondView: View) {
        secondView.visibility = View.GONE
        previewViewSecond = secondView
        mPreviewViewAttachedSecond = true
    }

    fun hide() {
        /**
         * 只有显示状态才会运行到这里
         */
        if (!visible) {
            return
        }
        if (mPreviewViewAttachedFirst) {
            if (mAnimationEnabled) {
                anim?.hide(previewViewFirst, mSeekView)
            } else {
                // Any running animation is cancelled first so it cannot later override the
                // visibility set directly here.
                anim?.cancel(previewViewFirst, mSeekView)
                previewViewFirst?.visibility = View.GONE
            }
        }
        if (mPreviewViewAttachedSecond) {
            if (mAnimationEnabled) {
                anim?.hide(previewViewSecond, mSeekView)
            } else {
                anim?.cancel(previewViewSecond, mSeekView)
                previewViewSecond?.visibility = View.GONE
            }
        }

        visible = false

        visibilityListener?.onVisibilityChanged(mSeekView, false)
    }

    fun onTouchEnd() {
        pendingShow = false
        if (mPreviewAutoHide) {
            hide()
        }

        // Fewer than 100 ms between onTouchStart and here counts as a quick tap, for example 80 ms
        // gives true and 150 ms gives false.
        quickTap = (System.currentTimeMillis() - touchStartTime < quickTapThresholdMs)
        touchChangeListener?.apply {
            this.onTouchEnd(mSeekView)
            if (fromUser) {
                this.onTouchEndFormUser(mSeekView, quickTap)
            }
        }

        // A gesture that never passed the touch slop is reported through onTouchStartForLog
        // instead of onTouchEndForLog.
        if (moved) {
            if (fromUser) touchChangeListener?.onTouchEndForLog(mSeekView)
        } else {
            if (fromUser) touchChangeListener?.onTouchStartForLog(mSeekView)
        }
    }

    fun onTouchMoving(progress: Int, fromUser: Boolean) {
        this.fromUser = fromUser

        previewViewFirst?.apply {
            // The views are placed on every change, visible or not, so they are already in
            // position when shown.
            x = positionFirstView(this, progress, mSeekView.max).toFloat()
        }

        previewViewSecond?.apply {
            x = positionSecondView(this, progress, mSeekView.max).toFloat()
        }

        // 如果当前触摸的时候 并没有显示 Preview 视图，
        if (!pendingShow && fromUser && mPreviewEnabled) {
            // Only a user move shows the preview here, once per gesture.
            pendingShow = true
            show()
        }
        touchChangeListener?.onTouchMove(mSeekView, progress, fromUser)
    }

    fun onTouchStart() {
        quickTap = false
        touchStartTime = System.currentTimeMillis()
        touchChangeListener?.onTouchStart(mSeekView)
    }

    fun setTouchListener(touchChangeListener: BelrafenPreviewSeekViewChangeListener) {
        this.touchChangeListener = touchChangeListener
    }

    fun setVisibilityChangedListener(visibilityChangedListener: BelrafenPreviewLayoutListener) {
        visibilityListener = visibilityChangedListener
    }

    fun show() {
        /**
         * 只有隐藏且启用预览的状态才会运行到这里
         */
        if (visible || !mPreviewEnabled) {
            return
        }

        /**
         * show 用于显示融合视图
         */
        if (mPreviewViewAttachedFirst) {
            if (mAnimationEnabled) {
                anim?.show(previewViewFirst, mSeekView)
            } else {
                anim?.cancel(previewViewFirst, mSeekView)
                previewViewFirst?.visibility = View.VISIBLE
            }
        }
        if (mPreviewViewAttachedSecond) {
            if (mAnimationEnabled) {
                anim?.show(previewViewSecond, mSeekView)
            } else {
                anim?.cancel(previewViewSecond, mSeekView)
                previewViewSecond?.visibility = View.VISIBLE
            }
        }
        visible = true
        visibilityListener?.onVisibilityChanged(mSeekView, true)
    }

    fun updateProgress(progress: Int) {
        // With fromUser false this only repositions and never triggers show. During a drag,
        // onProgressChanged already does the positioning.
        if (visible && !pendingShow) {
            onTouchMoving(progress, false)
        }
    }

    /**
     * 定位第一个图层位置
     */
    private fun positionFirstView(previewView: View, progress: Int, max: Int): Int {
        // Centers the view on the progress fraction of the track between the thumb offsets, then
        // clamps it to the padded edges. Example: left 0, right 1000, thumbOffset 20, padding 20,
        // width 200, progress 50 of 100 gives 20 + 960 × 0.5 − 100 = 400. Progress 0 gives −80,
        // which is clamped to 20.
        if (0 == max) return 0
        val thumbOffset = mSeekView.thumbOffset.toFloat()
        val seekBarLeft = mSeekView.left.toFloat() + thumbOffset
        val seekBarRight = mSeekView.right.toFloat() - thumbOffset
        val left = mSeekView.left + mSeekView.paddingLeft
        val right = mSeekView.right - mSeekView.paddingRight
        var previewX = seekBarLeft + (seekBarRight - seekBarLeft) * (progress.toFloat() / max) - previewView.width / 2

        val previewXEnd = previewView.width + previewX
        // When the view is wider than the padded range, both checks fail and the left clamp wins.
        if (previewX < left || previewXEnd > right) {
            if (previewX < left) {
                previewX = left.toFloat()
            } else {
                previewX = (right - previewView.width).toFloat()
            }
        }

        return previewX.toInt()
    }

    /**
     * 定位第二个图层位置
     */
    private fun positionSecondView(previewView: View, progress: Int, max: Int): Int {
        if (0 == max) return 0
        val thumbOffset = mSeekView.thumbOffset.toFloat()
        val seekBarLeft = mSeekView.left.toFloat() + thumbOffset
        val seekBarRight = mSeekView.right.toFloat() - thumbOffset
        // Insets the track by a quarter of the view width at each end and centers the view without
        // clamping. With the numbers above, the range runs from 70 to 930. Progress 0 gives −30
        // and progress 100 gives 830, so the view can reach a quarter width past either track end.
        return (seekBarLeft + previewView.width / 4 + (seekBarRight - previewView.width / 4 - (seekBarLeft + previewView.width / 4)) * (progress.toFloat() / max) - previewView.width / 2).toInt()
    }

    private fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = motionEvent.x
                moved = false
                // Returning false leaves every event to the SeekBar; this listener only observes.
                false
            }

            MotionEvent.ACTION_MOVE -> {
                // Only horizontal distance from ACTION_DOWN counts; moved stays true until the
                // next down.
                if (abs(motionEvent.x - downX) > getTouchSlop()) {
                    moved = true
                }
                false
            }

            else -> false
        }
    }

    companion object {
        /**
         * Searches direct children only and returns the first match.
         */
        fun findPreviewView(parent: ViewGroup, @IdRes previewViewId: Int): View? {
            if (-1 == previewViewId) return null
            var previewView: View? = null
            val childCount = parent.childCount
            var i = 0
            while (i < childCount) {
                val child = parent.getChildAt(i)
                if (child.id == previewViewId) {
                    previewView = child
                    break
                }
                i++
            }
            return previewView
        }
    }

    init {
        mSeekView.setOnTouchListener { view, motionEvent -> handleTouch(view, motionEvent) }
    }
}
