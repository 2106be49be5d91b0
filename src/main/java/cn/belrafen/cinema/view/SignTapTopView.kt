/*
 * Animates icons that float up one of two quadratic curves, each onOtherPeopleTap call adding one
 * batch of five icons. scheduleTaps posts delayed main-thread messages, and the handler moves each
 * TapEntity into tapQueue and invalidates. onDraw then positions, scales and fades every queued
 * entity by its elapsed time, drops finished ones, and keeps invalidating while any remain. The
 * curves are measured in onSizeChanged from the view size and the controlX/controlY fractions.
 * Each onDraw ends by calling scheduleTaps, which starts the next batch once no earlier message is
 * still pending.
 */
@file:JvmName("SignTapTopViewKt")

package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.R
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.util.getColor
import java.util.LinkedList

/**
 * 其他人点击时，沿曲线向上飘动的图标动画
 */
class SignTapTopView : View {

    /**
     * Delegates to the attribute constructor so paint setup and size attributes run on both
     * creation paths.
     */
    constructor(context: Context) : this(context, null)
    /**
     * Batches still owed: incremented per outside tap, decremented each time scheduleTaps posts
     * five icons.
     */
    private var tapCount:Int=0
    /**
     * The curve control point sits controlX view widths beyond a side edge and controlY view
     * heights down; set through upDateValue.
     */
    private var controlX = 0f
    /**
     * Curve lengths from PathMeasure, multiplied by the 0 to 1 animation value to find the
     * distance along the curve.
     */
    private var topPathLength = 0f
    private var bottomPathLength = 0f
    val TAG = "SignTapTopView"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var iconBitmap: Bitmap
    private var controlY = 0.7f
    /**
     * Drawn icon size at full scale; also insets the curve end points. A positive clWidth
     * attribute replaces both.
     */
    private var width = 33.getDp() //气泡宽度
    private var height = 33.getDp() //气泡高度
    private val srcRect = Rect()
    private val dstRect = RectF()
    private val topPath = Path()
    private val topPathMeasure = PathMeasure()
    private val bottomPath = Path()
    private val bottomPathMeasure = PathMeasure()
    /**
     * Reused output arrays for getPosTan, so no arrays are allocated per icon.
     */
    private val position = floatArrayOf(0f, 0f)
    private val tangent = floatArrayOf(0f, 0f)
    // 到点的动画消息加入运行队列并触发重绘
    private val handler = Handler(Looper.getMainLooper()) { message ->
        val entity = message.obj as TapEntity
        tapQueue.offer(entity)
        invalidate()
        true
    }
    /**
     * Entities whose message has been delivered and whose animation is running; filled only by
     * handler, emptied only in onDraw.
     */
    private val tapQueue = LinkedList<TapEntity>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaintAndBitmap(context,attrs)
        loadAttributes(context,attrs)
    }
    private fun initPaintAndBitmap(context: Context, attrs: AttributeSet?) {
        paint.style = Paint.Style.STROKE
        paint.color = getColor(R.color.blue)
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        iconBitmap = BitmapFactory.decodeResource(resources,R.drawable.double_tap_icon_1, options)
    }
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            //属性
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SignTapTopView)
            val width:Float = typedArray.getDimension(R.styleable.SignTapTopView_clWidth, 0F)
            val height = typedArray.getDimension(R.styleable.SignTapTopView_clWidth, 0F)
            typedArray.recycle()
            // Zero, the default when the attribute is absent, keeps the 33dp size.
            if (width > 0) {
                this.width = width.toInt()
                this.height = height.toInt()
            }
        }
    }


    /**
     * Posts one batch of five entities 300 ms apart, with delays 0, 300, 600, 900 and 1200. Does
     * nothing while tapCount is zero or while any earlier message is pending, so one batch is
     * consumed per call at most.
     */
    private fun scheduleTaps() {
        if (tapCount<=0){
            return
        }
        if (handler.hasMessages(0x3e0)) return
        val now = System.currentTimeMillis()

        for (i in 0 until 5) {
            val time = 300L * i
            val entity = TapEntity()
            // startTime equals the delivery time, so progress begins at zero when the handler
            // queues the entity.
            entity.startTime = now + time
            // The first icon of a batch takes the side opposite the last running icon, so
            // consecutive batches alternate; the others keep their random side.
            if (i == 0 && tapQueue.isNotEmpty()) {
                entity.isLeft = !tapQueue.last.isLeft
            }
            val msg = handler.obtainMessage(0x3e0, entity)
            handler.sendMessageDelayed(msg, time)
        }
        if (tapCount>0){
            tapCount--
        }
    }

    /**
     * One floating icon: its scheduled start time, which curve it follows and which icon bitmap
     * index, 0 to 4, it shows.
     */
    class TapEntity {
        var startTime:Long = 0
        var isLeft: Boolean = Math.random()>=0.5
        var bitmapPosition:Int= (Math.random()*5).toInt()
        /**
         * Maps elapsed ms to progress in three linear legs: 0 to 700 ms covers 0 to 0.4, 700 to
         * 900 ms covers 0.4 to 0.5, and 900 to 1700 ms covers 0.5 to 1. For example 350 ms gives
         * 0.2, 800 ms gives 0.45 and 1300 ms gives 0.75; past 1700 ms the value exceeds 1.
         */
        fun getCurrentAnimatorValue(nowTime: Long): Float {
            val elapsedTime = (nowTime - startTime).toFloat()
            return when {
                elapsedTime <= FIRST_ANIMATOR_TIME -> FIRST_ANIMATOR_DURATION * (elapsedTime / FIRST_ANIMATOR_TIME)
                elapsedTime < FIRST_ANIMATOR_TIME + SECOND_ANIMATOR_TIME -> FIRST_ANIMATOR_DURATION + (elapsedTime - FIRST_ANIMATOR_TIME) / SECOND_ANIMATOR_TIME * SECOND_ANIMATOR_DURATION
                else -> FIRST_ANIMATOR_DURATION + SECOND_ANIMATOR_DURATION + (elapsedTime - FIRST_ANIMATOR_TIME - SECOND_ANIMATOR_TIME) / THIRD_ANIMATOR_TIME * THIRD_ANIMATOR_DURATION
            }
        }
        /**
         * Full opacity up to 0.5, then a linear fade to 0 at 1; for 0.75, 255 minus 127.5
         * truncated to 127 gives 128.
         */
        fun getAlpha(animatorValue: Float):Int{
            return if (animatorValue <= FIRST_ANIMATOR_DURATION + SECOND_ANIMATOR_DURATION) 255 else 255 - (255 * (animatorValue - FIRST_ANIMATOR_DURATION - SECOND_ANIMATOR_DURATION) / THIRD_ANIMATOR_DURATION).toInt()
        }


        /**
         * Grows from 0 to full size over the first leg, so 0.2 gives 0.5, and stays at 1
         * afterwards.
         */
        fun getScaleValue(animatorValue: Float): Float {
            return if (animatorValue <= FIRST_ANIMATOR_DURATION) {
                animatorValue/ FIRST_ANIMATOR_DURATION
            } else {
               1f
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending batch messages so the main-thread handler stops queuing entities for this
        // detached view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDraw(canvas: Canvas) {
        val now = System.currentTimeMillis()
        val iterator = tapQueue.iterator()
        while (iterator.hasNext()) {
            val tapEntity = iterator.next()
            val animatorValue = tapEntity.getCurrentAnimatorValue(now)
            // Entities 1700 ms or more past their start are removed through the iterator while the
            // loop continues.
            if (animatorValue >= 1) {
                iterator.remove()
                continue
            }
            // bitmapPosition is 0 to 4 from the random draw in TapEntity.
            val bitmap =  DoubleTapTopView.getIconBitmaps(context)[tapEntity.bitmapPosition]

            srcRect.left = 0
            srcRect.top = 0
            srcRect.right = bitmap.width
            srcRect.bottom = bitmap.height
            //根据动画数值 计算过程点坐标
            if (tapEntity.isLeft) topPathMeasure.getPosTan(animatorValue * topPathLength, position, tangent) else bottomPathMeasure.getPosTan(animatorValue * bottomPathLength, position, tangent)
            //scale在0-1范围中取值
            val scale = tapEntity.getScaleValue(animatorValue)

            // Half extents, so the icon is centered on the curve point; with width 100 and scale
            // 0.5 it covers 50 by 50 around it.
            val scaleWidth = (width * scale / 2)
            val scaleHeight = (height * scale / 2)
            dstRect.left = (position[0] - scaleWidth)
            dstRect.top = (position[1] - scaleHeight)
            dstRect.right = (position[0] + scaleWidth)
            dstRect.bottom = (position[1] + scaleHeight)

            //透明度在0-255
            paint.alpha = tapEntity.getAlpha(animatorValue)

            canvas.drawBitmap(bitmap, srcRect, dstRect, paint)
        }
        if (tapQueue.isNotEmpty())invalidate()//有动画在执行才继续绘制，没有任务的到绘制的时候就不再绘制
        //调度出下批动画
        scheduleTaps()
    }
    /**
     * Each outside tap eventually yields one batch of five icons. While a batch is still pending,
     * the count waits until a later onDraw calls scheduleTaps.
     */
    fun onOtherPeopleTap(){
        tapCount++
        if (handler.hasMessages(0x3e0))return
        scheduleTaps()
    }

    /**
     * Both curves start at the bottom center. The path used for isLeft bends around a control
     * point left of the view and ends near the top right at (w minus width, height/2); the other
     * mirrors it. With w 300, h 600, width and height 100, controlX 0 and controlY 0.7, the first
     * runs from (150, 600) via (0, 420) to (200, 50).
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        //修改topPath路径
        topPath.reset()
        topPath.moveTo(w / 2F, h.toFloat())
        topPath.quadTo(-w * controlX, h * controlY, w - width.toFloat(), height / 2F)
        topPathMeasure.setPath(topPath, false)
        topPathLength = topPathMeasure.length

        //修改bottomPath路径
        bottomPath.reset()
        bottomPath.moveTo(w / 2F, h.toFloat())
        bottomPath.quadTo(w + w * controlX, h * controlY, width.toFloat(), height / 2F)
        bottomPathMeasure.setPath(bottomPath, false)
        bottomPathLength = bottomPathMeasure.length

    }

    /**
     * A zero argument keeps the current value. invalidate does not rebuild the curves, which only
     * onSizeChanged does, so new values shape icons after the next size change.
     */
    fun upDateValue(controlX:Float,controlY:Float){
        if (controlX!=0f){
            this.controlX = controlX
        }
        if (controlY!=0f){
            this.controlY = controlY
        }
        invalidate()
    }


}

/** 第一步动画的时间占比 */
val FIRST_ANIMATOR_DURATION = 0.4f
/** 第二步动画的时间占比 */
val SECOND_ANIMATOR_DURATION = 0.1f
/** 第三步动画的时间占比 */
val THIRD_ANIMATOR_DURATION = 0.5f

/** 各步动画的时长（毫秒） */
val FIRST_ANIMATOR_TIME = 700f
/**
 * The three fractions sum to 1 and the three times to 1700 ms, the life of one icon.
 */
val SECOND_ANIMATOR_TIME = 200f
val THIRD_ANIMATOR_TIME = 800f
