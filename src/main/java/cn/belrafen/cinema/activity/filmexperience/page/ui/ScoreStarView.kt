/*
 * Draws a row of stars that light up in proportion to score out of fillScore and turn grey for the
 * part not reached. onDraw moves the canvas origin to the centre of each star in turn and works
 * out what fraction of that star lies above the score. drawStar then traces a five-pointed path
 * around that origin and, for a nonzero fraction, overpaints the right side of the star in grey.
 * Star radii come from the view height in onSizeChanged, so the size must be known before drawing.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import cn.belrafen.cinema.theme.getDp
import kotlin.math.min

class ScoreStarView : View {
    //分数
    var score = 0f
        set(value) {
            field = value
            invalidate()
        }
    //分母
    var fillScore = 10
    //星星数量
    private var startCount = 5
        set(value) {
            field = value
            invalidate()
        }
    //外圆半径
    private var mOutCircleRadius = 0f
    //内圆半径
    private var mInnerCircleRadius = 0f

    private var highColor = Color.parseColor("#FE8000")
    private var lowColor = Color.parseColor("#4D4D4D")
    private val paint = Paint().apply {
        color = highColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    init {
        // drawStar's SRC_ATOP mask blends against the star pixels already on this canvas; the view
        // draws through a software layer for it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private var startMargin = getDp(1)

    private val path = Path()

    private fun angleToRadian(angle: Float) = ((angle / 180) * Math.PI)

    /**
     * 绘制五角星
     * @param percent 遮罩比例（0.0~1.0f）
     */
    private fun drawStar(canvas: Canvas, percent: Float, startPos: Int) {
        val angleCircleOut = 360 / 5f

        val outPoint = PointF()
        val innerPoint = PointF()
        path.reset()
        val angleLevel = 0
        for (i in 0..4) {
            // Outer points start at 18° and step 72°, so i = 1 is the top point at 90°; y is
            // negated because canvas y grows downward.
            outPoint.x = (Math.cos(angleToRadian(90 - angleCircleOut + angleLevel + angleCircleOut * i))
                    * mOutCircleRadius).toFloat()
            outPoint.y = -(Math.sin(angleToRadian(90 - angleCircleOut + angleLevel + angleCircleOut * i))
                    * mOutCircleRadius).toFloat()

            // Inner points sit 36° after each outer point, on the smaller radius.
            innerPoint.x = (Math.cos(angleToRadian(90 - angleCircleOut + angleLevel + angleCircleOut * i + angleCircleOut / 2))
                    * mInnerCircleRadius).toFloat()
            innerPoint.y = -(Math.sin(angleToRadian(90 - angleCircleOut + angleLevel + angleCircleOut * i + angleCircleOut / 2))
                    * mInnerCircleRadius).toFloat()

            if (i == 0) path.moveTo(outPoint.x, outPoint.y)
            path.lineTo(outPoint.x, outPoint.y)
            path.lineTo(innerPoint.x, innerPoint.y)
        }
        path.close()
        canvas.drawPath(path, paint)
        //绘制遮罩
        if (percent != 0f) {
            paint.color = lowColor
            // SRC_ATOP paints only where the star was already drawn, so the rectangle greys the
            // star and not the space around it.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

            // The rectangle runs from h·(1−percent) right of the left edge -h/2 to the right edge
            // h/2; with h = 40 and percent 0.8, left = −20 + 8 = −12, so the right 32 of 40 px
            // turn grey.
            canvas.drawRect(Rect((startPos - measuredHeight / 2 + measuredHeight * (1f - percent)).toInt(),
                -measuredHeight / 2, measuredHeight / 2, measuredHeight), paint)
            paint.xfermode = null

            // Restores the highlight color for the next star.
            paint.color = highColor
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return
        val y = measuredHeight / 2f
        canvas.translate(0f, y)


        // Integer score span per star: 10 / 5 gives 2.
        val per = fillScore / startCount
        repeat(startCount) { i ->
            val value = per * (i + 1)
            val start = if (i == 0) 0 else per * i
            // The first step moves the origin by half the height to centre the first star; each
            // later step moves one full height plus the margin.
            canvas.translate(if (i == 0) y else measuredHeight.toFloat() + startMargin, 0f)
            this.let {
                (  if (it.score > value) 0f else if (it.score < start) 1f else (value - it.score) / per).apply {
                    drawStar(canvas, min(this, 1f), 0)
                }
            }

        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Height 40 gives outer radius 19 and inner radius 10; measuredHeight / 2 is integer
        // division.
        mOutCircleRadius = (measuredHeight / 2 * 0.95f)
        mInnerCircleRadius = ((measuredHeight / 2) * 0.5f)
    }

}
