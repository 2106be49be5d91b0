/*
 * Turns a horizontal swipe on the player cover into a live seek preview and a final seek request,
 * reading positions from the shared SinglePlayer. Callers pass each scroll event to onScroll with
 * the down event e1 and the current event e2. The first event that moves beyond the system touch
 * slop decides the gesture, and every later event recomputes the target from the total x distance.
 * The listener hears start, then progress on each scroll, then end. onScrollEnd must run when the
 * finger lifts, since it reports the result and clears the per-gesture fields.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.player.SinglePlayer

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

import kotlin.LazyThreadSafetyMode

class CoverSlideHelper {

    companion object {
        /**
         * Built once on first access under a lock; the public constructor still allows other
         * instances, each with its own gesture state.
         */
        val INSTANCE: CoverSlideHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CoverSlideHelper()
        }
        val TAG = CoverSlideHelper::class.java.simpleName
    }

    /**
     * 中间存储手势类型：0 未滑动，3 横向滑动拖动进度
     */
    private var touchScrollType = 0

    /**
     * 触摸位置偏移量
     */
    private var touchOffset = 0f

    /**
     * 拖动标记时触摸滑动开始的进度
     */
    private var seekStartPosition = 0

    /**
     * 拖动标记时触摸滑动过程中停止的进度
     */
    private var seekPosition = 0

    /**
     * view上的时间、控制条、中间图标上的滑动监听
     */
    var coverSlideHelperListener: CoverSlideHelperListener? = null

    /**
     * The class is final, so protected here limits access to this class only.
     */
    protected var currentTouchScrollType: Int
        get() = touchScrollType
        set(touchScrollType) {
            this.touchScrollType = touchScrollType
        }

    // 处理手势滑动type为滑动seekto的情况
    private fun dispatchScrollEnd() {
        // Only a swipe that became a seek reports an end; one that finishes exactly at its start
        // position still counts as fast forward.
        if (touchScrollType == 3) {
            coverSlideHelperListener?.onSeekToForHorizontalScrollEnd(seekPosition, seekPosition >= seekStartPosition)
        }
    }

    /**
     * 通过滑动距离判断触摸类型，横向滑动超过系统最小滑动距离时标记为拖动进度，并告知UI层开始拖动
     */
    private fun ensureTouchType(context: Context, e1: MotionEvent, e2: MotionEvent): Boolean {
        // Once the type is set, later events skip the slop check, so the start callback fires once
        // and seekStartPosition stays fixed for the whole gesture.
        if (touchScrollType != 0) {
            return true
        }
        // vDistance holds the x distance and hDistance the y distance.
        val vDistance = Math.abs(e2.x - e1.x)
        val hDistance = Math.abs(e2.y - e1.y)

        val viewConfig = ViewConfiguration.get(context)
        val scaledTouchSlop = viewConfig.scaledTouchSlop.toFloat() // 系统定义的滑动最小范围

        // Movement inside the slop on both axes is not yet a gesture, and onScroll returns false
        // without consuming it.
        if (vDistance < scaledTouchSlop && hDistance < scaledTouchSlop) {
            touchScrollType = 0
            return false
        } else {
            // A mainly vertical swipe returns false and leaves the type at 0, so later events
            // check again and can still turn into a seek.
            val isHorizontal = vDistance >= scaledTouchSlop
            if (isHorizontal) {
                seekStartPosition = SinglePlayer.get().getCurrentPosition()
                val seekPreviewProgress: Int = seekStartPosition
                touchScrollType = 3
                coverSlideHelperListener?.onSeekToForHorizontalScrollStart(seekPreviewProgress)
            }
            LogUtil.d(TAG, "ensureTouchType:$touchScrollType")
            return isHorizontal
        }
    }

    /**
     * 屏幕滑动设置seekbar进度，滑动一个屏宽对应四分之一时长
     */
    private fun seekOnScroll(e1: MotionEvent, e2: MotionEvent) {
        val touchRang = (ScreenUtilsLibrary.getScreenWidth())
        val duration = SinglePlayer.get().getDuration().toInt()

        // Example: screen width 1080, duration 600000, start 100000 and a 270 px swipe right give
        // 270/1080 × 600000 × 0.25 = 37500, so 137500.
        var position = seekStartPosition + ((e2.x - e1.x) / touchRang * duration * 0.25f).toInt()
        // Past the end snaps to 5000 before it; if duration is under 5000 that is negative, and
        // the next check lifts it to 500.
        if (position >= duration) position = duration - 5000
        if (position <= 0) position = 500

        val seekTimePosition = position
        LogUtil.d(TAG, "seek position:$seekTimePosition,duration:$duration")
        seekPosition = seekTimePosition
        coverSlideHelperListener?.onProgressChangeForScroll(seekTimePosition, duration)
    }

    fun onScroll(context: Context?,
                 e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // With no context nothing changes and the event is not consumed.
        if (context == null) {
            return false
        }

        if (!ensureTouchType(context, e1, e2)) return false
        // slide to seek
        if (touchScrollType == 3) {
            seekOnScroll(e1, e2)
        }

        return true
    }

    /**
     * Resets the fields even when the gesture never became a seek, so the next swipe starts from
     * type 0.
     */
    fun onScrollEnd() {
        dispatchScrollEnd()
        touchScrollType = 0
        touchOffset = 0.0f
        seekStartPosition = 0
        seekPosition = 0
    }

    interface CoverSlideHelperListener {
        fun onSeekToForHorizontalScrollStart(seekPosition: Int)

        fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean)

        fun onProgressChangeForScroll(seekPosition: Int, duration: Int)
    }
}
