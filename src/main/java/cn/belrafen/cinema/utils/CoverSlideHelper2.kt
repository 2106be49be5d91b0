/*
 * Tracks a horizontal swipe over the player cover to preview and then request a seek on the shared
 * SinglePlayer, reporting to a FastAndBackMeta.CoverSlideHelperListener. onScroll receives the
 * down event and the current event on each move; the first move beyond the touch slop fixes the
 * gesture as a seek and records the start position. Each later move maps the total x distance to a
 * clamped target position. onScrollEnd reports the final target and clears the per-gesture state,
 * so it must be called once per gesture.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.activity.loverfriends.view.FastAndBackMeta
import cn.belrafen.cinema.player.SinglePlayer

import com.belrafen.basic.view.screen.ScreenUtilsLibrary

import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

class CoverSlideHelper2 {

    companion object {
        /**
         * INSTANCE is a lazily built CoverSlideHelper, and TAG is that class's simple name, so log
         * lines from here carry the same tag.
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
    var coverSlideHelperListener: FastAndBackMeta.CoverSlideHelperListener? = null

    protected var currentTouchScrollType: Int
        get() = touchScrollType
        set(touchScrollType) {
            this.touchScrollType = touchScrollType
        }

    // 处理手势滑动type为滑动seekto的情况
    private fun dispatchScrollEnd() {
        // fastForward is true when the final target is at or after the start position.
        if (touchScrollType == 3) {
            coverSlideHelperListener?.onSeekToForHorizontalScrollEnd(
                seekPosition,
                seekPosition >= seekStartPosition
            )
        }
    }

    /**
     * 通过滑动距离判断触摸类型，横向滑动超过系统最小滑动距离时标记为拖动进度，并告知UI层开始拖动
     */
    private fun ensureTouchType(context: Context, e1: MotionEvent, e2: MotionEvent): Boolean {
        // A decided gesture stays decided until onScrollEnd, so the start callback and the start
        // snapshot happen once.
        if (touchScrollType != 0) {
            return true
        }
        // vDistance is the x distance and hDistance the y distance.
        val vDistance = abs(e2.x - e1.x)
        val hDistance = abs(e2.y - e1.y)

        val viewConfig = ViewConfiguration.get(context)
        val scaledTouchSlop = viewConfig.scaledTouchSlop.toFloat() // 系统定义的滑动最小范围

        // Under the slop on both axes the event is left unconsumed.
        return if (vDistance < scaledTouchSlop && hDistance < scaledTouchSlop) {
            touchScrollType = 0
            false
        } else {
            // Vertical-only movement returns false but keeps type 0, so a later event can still
            // become a seek.
            val isHorizontal = vDistance >= scaledTouchSlop
            if (isHorizontal) {
                // Snapshot of the playback position that the swipe offset is added to.
                seekStartPosition = SinglePlayer.get().currentPosition
                val seekPreviewProgress: Int = seekStartPosition
                touchScrollType = 3
                coverSlideHelperListener?.onSeekToForHorizontalScrollStart(seekPreviewProgress)
            }
            LogUtil.d(TAG, "ensureTouchType:$touchScrollType")
            isHorizontal
        }
    }

    /**
     * 屏幕滑动设置seekbar进度，滑动一个屏宽对应四分之一时长
     */
    private fun seekOnScroll(e1: MotionEvent, e2: MotionEvent) {
        val touchRang = (ScreenUtilsLibrary.getScreenWidth())
        val duration = SinglePlayer.get().duration.toInt()

        // One full screen width moves a quarter of the duration; e.g. width 1000, duration 400000
        // and a 500 px swipe left subtract 50000.
        var position =
            seekStartPosition + ((e2.x - e1.x) / touchRang * duration * 0.25f).toInt()
        // The end clamp lands 5000 before the end and the start clamp at 500; a duration under
        // 5000 ends at 500.
        if (position >= duration) position = duration - 5000
        if (position <= 0) position = 500

        val seekTimePosition = position
        LogUtil.d(TAG, "seek position:$seekTimePosition,duration:$duration")
        seekPosition = seekTimePosition
        coverSlideHelperListener?.onProgressChangeForScroll(seekTimePosition, duration)
    }

    fun onScroll(
        context: Context?,
        e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
    ): Boolean {
        // A null context leaves all state untouched.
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
     * Must follow every gesture; without it the type stays 3 and the next swipe reuses the old
     * start position.
     */
    fun onScrollEnd() {
        dispatchScrollEnd()
        touchScrollType = 0
        touchOffset = 0.0f
        seekStartPosition = 0
        seekPosition = 0
    }
}
