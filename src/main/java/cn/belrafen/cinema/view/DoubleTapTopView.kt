/*
 * Shows a short icon animation at the touch point for each quick repeated tap, and reports how
 * many taps a series contained. onTouchEvent turns each ACTION_DOWN that comes within the
 * double-tap timeout of the previous down into a TapTopEntity, queues it and invalidates. onDraw
 * removes expired entities, sizes, fades, lifts and rotates the rest from the elapsed time and the
 * top-level constants, and keeps invalidating while any remain. A single delayed runnable calls
 * onTapOver once no further quick tap arrives, and the icon bitmaps are decoded once into a
 * companion cache shared by all instances.
 */
@file:JvmName("DoubleTapTopViewKt")

package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer

import com.belrafen.basic.view.screen.getDp

import java.util.LinkedList

/**
 *
 * 双击屏幕时在点击处显示图标动画
 */
class DoubleTapTopView : View {
    val TAG = "DoubleTapTopView"
    private val iconWidth = getDp(80)
    private val iconHeight = getDp(80)
    /**
     * Counts the quick taps in the current series, excluding the first tap. A slow down resets it
     * to 0, and that first down is neither animated nor counted.
     */
    private var tapNum = 0
    private var lastTapTime: Long = 0
    /**
     * One shared runnable, so removeCallbacks in scheduleTapOver can cancel the pending report
     * before posting a new one.
     */
    private val tapNumAction: HandlerTapNumberAction = HandlerTapNumberAction()
    private var srcRect = Rect()
    private var dstRect = Rect()

    // 点击次数监听
    var tapNumListener: DoubleTapListener? = null
    /**
     * Each quick tap pushes the report back by a full timeout, so onTapOver fires once per series
     * with the final count. withNum changes the shared runnable's num before it is posted.
     */
    private fun scheduleTapOver(curTapNum: Int) {
        removeCallbacks(tapNumAction)
        val interval = ViewConfiguration.getDoubleTapTimeout()
        postDelayed(tapNumAction.withNum(curTapNum), interval.toLong())
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var tapTopQueue = LinkedList<TapTopEntity>()
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // delete animation over first
        val nowTime = System.currentTimeMillis()
        // An explicit iterator lets expired entries be removed while looping.
        val mutableIterator = tapTopQueue.iterator()
        while (mutableIterator.hasNext()) {
            val entity = mutableIterator.next()
            if (entity.isEndAnimation(nowTime)) {
                mutableIterator.remove()
                continue
            }
            var animationValue = entity.getCurrentAnimationValue(nowTime)
            LogUtil.d(TAG, "animationValue:$animationValue")

            // 获取viewWidth和viewHeight
            val realWidth = iconWidth * animationValue
            val realHeight = iconHeight * animationValue
            // The icon is centred horizontally on the touch. For example, at scale 1.5 it spans
            // 0.75 icon widths on each side of touchX, and its bottom comes from getBottom.
            dstRect.left = (entity.touchX - realWidth / 2).toInt()
            dstRect.right = (entity.touchX + realWidth / 2).toInt()
            dstRect.bottom = entity.getBottom(nowTime).toInt()
            dstRect.top = (dstRect.bottom - realHeight).toInt()

            canvas.save()
            paint.alpha = entity.getAlpha(nowTime)
            // Rotates around the bottom centre. The restore afterwards keeps each entity's
            // rotation and alpha from reaching the next one.
            canvas.rotate(entity.rotateAngle, entity.touchX, dstRect.bottom.toFloat())
            // bitmapPosition ranges from 0 to 4, matching the five cached icons.
            val bitmap = getIconBitmaps(context)[entity.bitmapPosition]

            // 找到src rect, dst rect，绘制bitmap
            srcRect.left = 0
            srcRect.top = 0
            srcRect.right = bitmap.width
            srcRect.bottom = bitmap.height
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
            canvas.restore()
        }
        // 继续绘制
        if (!tapTopQueue.isEmpty()) {
            invalidate()
        }
    }

    /**
     * 是否响应点击
     */
    var enableTouch = true
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableTouch) return super.onTouchEvent(event)
        // Taps get the default handling with no animation or counting while
        // SinglePlayer.getState() returns less than 2.
        if (SinglePlayer.getState() < 2) {
            return super.onTouchEvent(event)
        }
        val touchX = event.x
        val touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val currentTime = System.currentTimeMillis()
                val offsetTime = currentTime - lastTapTime
                LogUtil.d(TAG, "offsetTime:$offsetTime")
                // For example, downs at t=0 and t=200 with a longer timeout: the second down
                // creates an entity and tapNum becomes 1. The initial lastTapTime of 0 makes the
                // first down always count as slow.
                if (offsetTime < ViewConfiguration.getDoubleTapTimeout()) {
                    val entity = TapTopEntity()
                    entity.touchX = touchX
                    entity.touchY = touchY
                    // The start time is recovered later as animationEndTime - lifetime.
                    entity.animationEndTime = currentTime + lifetime
                    // Picks a random tilt in the range [-30, 30) degrees.
                    entity.rotateAngle = (Math.random() * 60 - 30).toFloat()
                    // Truncating a value in [0, 5) gives an index from 0 to 4.
                    entity.bitmapPosition = (Math.random() * 5).toInt()
                    tapTopQueue.offer(entity)
                    invalidate()
                    tapNum++
                    tapNumListener?.onEveryClick()

                    // 双击超时后回调点击次数
                    scheduleTapOver(tapNum)
                } else {
                    tapNum = 0
                }
                // Updated on every handled down, so the timeout is measured from the previous tap,
                // not the first one.
                lastTapTime = currentTime
            }
        }

        // 两次点击之后，任意的点都会消耗掉事件
        if (tapNum > 1) {
            return true
        }
        return super.onTouchEvent(event)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
    }

    companion object {
        /**
         * Static, so the decoded bitmaps outlive any single view and are shared across instances.
         */
        private var iconBitmapCache = mutableListOf<Bitmap>()
        private fun loadIcons(context: Context) {
            // Guards the decode so it runs only on the first call.
            if (iconBitmapCache.isNotEmpty()) return
            // 返回static bitmap
            val options = BitmapFactory.Options()
            // RGB_565 uses 16 bits per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            val res = context.resources
            val bitmap1 = BitmapFactory.decodeResource(res, R.drawable.double_tap_icon_1, options)
            val bitmap2 = BitmapFactory.decodeResource(res, R.drawable.double_tap_icon_2, options)
            val bitmap3 = BitmapFactory.decodeResource(res, R.drawable.double_tap_icon_3, options)
            val bitmap4 = BitmapFactory.decodeResource(res, R.drawable.double_tap_icon_4, options)
            val bitmap5 = BitmapFactory.decodeResource(res, R.drawable.double_tap_icon_5, options)
            iconBitmapCache.add(bitmap1)
            iconBitmapCache.add(bitmap2)
            iconBitmapCache.add(bitmap3)
            iconBitmapCache.add(bitmap4)
            iconBitmapCache.add(bitmap5)
        }

        fun getIconBitmaps(context: Context): List<Bitmap> {
            loadIcons(context)
            return iconBitmapCache
        }
    }

    /**
     * run reports the num set by the latest withNum call.
     */
    open inner class HandlerTapNumberAction : Runnable {
        var num = 0
        override fun run() {
            tapNumListener?.onTapOver(num)
        }

        fun withNum(num: Int): HandlerTapNumberAction {
            this.num = num
            return this
        }
    }

    class TapTopEntity {
        var touchX = 0f
        var touchY = 0f
        var bitmapPosition = 0
        var animationEndTime: Long = 0
        var rotateAngle = 0f

        // 前100ms从1.5缩小到1.0，之后50ms保持不变，再用350ms放大到1.3
        fun getCurrentAnimationValue(currentTime: Long): Float {
            // 距离动画开始的时间
            val toCutTime = currentTime - animationEndTime + lifetime
            val range: Float
            val extraScale: Float
            // With the constants 100/50/350: elapsed 0 gives 1.5, 50 gives 1.25, 100 to 150 gives
            // 1.0, 325 gives (175/350)*0.3+1 = 1.15, and 500 gives 1.3.
            if (toCutTime <= scaleDuration) {
                range = (scaleDuration - toCutTime) / scaleDuration.toFloat()
                extraScale = peakScale - 1f
            } else if (toCutTime <= scaleDuration + fadeDelay) {
                return 1f
            } else {
                range = (toCutTime - scaleDuration - fadeDelay) / floatDuration.toFloat()
                extraScale = settleScale - 1f
            }
            return range * extraScale + 1f
        }

        // 150ms之后在350ms内逐渐变为透明
        fun getAlpha(currentTime: Long): Int {
            val toCutTime = currentTime - animationEndTime + lifetime
            if (toCutTime <= scaleDuration + fadeDelay) {
                return 255
            } else {
                val maxReduceTime = (toCutTime - scaleDuration - fadeDelay).toFloat()
                // Fades linearly from the 150 ms mark. Elapsed 325 gives 255*0.5 = 127, and 500
                // gives 0.
                return (255 * (1 - maxReduceTime / floatDuration)).toInt()
            }
        }

        // 150ms之后在350ms内向上移动riseDistance
        fun getBottom(currentTime: Long): Float {
            val toCutTime = currentTime - animationEndTime + lifetime
            return if (toCutTime <= scaleDuration + fadeDelay) {
                touchY
            } else {
                val maxReduceTime = toCutTime - scaleDuration - fadeDelay
                // Moves upward, since y decreases, by riseDistance over the final 350 ms. At
                // elapsed 325 the icon has risen half of riseDistance.
                touchY - riseDistance * maxReduceTime / floatDuration.toFloat()
            }
        }

        /**
         * The test is strict, so at exactly animationEndTime the entity is still drawn once, with
         * alpha 0.
         */
        fun isEndAnimation(currentTime: Long): Boolean {
            return currentTime > animationEndTime
        }
    }

    interface DoubleTapListener {
        fun onEveryClick()
        fun onTapOver(tapNum: Int)
    }
}

// 动画效果持续的时间
internal const val lifetime: Long = 500
// 缩放动画持续周期
internal const val scaleDuration = lifetime / 5
// 缩放结束后保持原大小的时间
internal const val fadeDelay: Long = 50
/**
 * Computed with getDp when these top-level values are first loaded.
 */
internal val riseDistance = getDp(100)
/**
 * Works out to 500 - 100 - 50 = 350 ms, the rise and fade phase.
 */
internal const val floatDuration = lifetime - scaleDuration - fadeDelay
internal const val peakScale = 1.5f
internal const val settleScale = 1.3f

// 正负角度
internal const val maxRotateAngle = 30f
internal const val minRotateAngle = -30f
