package cn.belrafen.cinema.view.radar

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The radar of people nearby: rings around the centre with a beam sweeping round, and the people
 * found put on it one by one, each at a free spot (not over another), popping in.
 */
class RadarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val items = ArrayList<IAvatarView>()
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#2E2E4D")
        strokeWidth = resources.displayMetrics.density
    }
    private val beamPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var beamAngle = 0f
    private val beamAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 3000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            beamAngle = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        setWillNotDraw(false)
    }

    private fun maxRadius() = min(width, height) / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val max = maxRadius()
        for (i in 1..3) {
            canvas.drawCircle(cx, cy, max * i / 3f - ringPaint.strokeWidth, ringPaint)
        }
        if (beamPaint.shader == null && max > 0) {
            beamPaint.shader = SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#665945B5"))
        }
        canvas.save()
        canvas.rotate(beamAngle, cx, cy)
        canvas.drawCircle(cx, cy, max, beamPaint)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        beamPaint.shader = null
    }

    /**
     * Puts a person on a free spot of the radar (not at all when no spot is free).
     */
    fun addAvatarView(avatar: IAvatarView) {
        val view = avatar.createView()
        val density = resources.displayMetrics.density
        val w = view.layoutParams?.width?.takeIf { it > 0 } ?: (38 * density).toInt()
        val h = view.layoutParams?.height?.takeIf { it > 0 } ?: (56 * density).toInt()
        val max = maxRadius()
        val inner = max / 3f
        for (attempt in 0 until 30) {
            val angle = Math.random() * 2 * Math.PI
            val radius = (inner + Math.random() * (max - inner - maxOf(w, h) / 2f)).toFloat()
            val x = (width / 2f + radius * cos(angle)).toInt()
            val y = (height / 2f + radius * sin(angle)).toInt()
            val rect = Rect(x - w / 2, y - h / 2, x + w / 2, y + h / 2)
            if (rect.left < 0 || rect.top < 0 || rect.right > width || rect.bottom > height) continue
            if (items.any { Rect.intersects(it.rect, rect) }) continue
            avatar.locationX = x
            avatar.locationY = y
            avatar.radius = radius
            avatar.currentAngle = Math.toDegrees(angle).toFloat()
            avatar.rect = rect
            items.add(avatar)
            addView(view, LayoutParams(w, h).apply {
                leftMargin = rect.left
                topMargin = rect.top
            })
            avatar.animatorSet = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f),
                    ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f),
                    ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                )
                duration = 300
                start()
            }
            return
        }
    }

    /**
     * Takes every person off the radar.
     */
    fun clearView() {
        for (item in items) {
            item.animatorSet?.cancel()
            item.rotationAnimator?.cancel()
            removeView(item.createView())
        }
        items.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        beamAnimator.start()
    }

    override fun onDetachedFromWindow() {
        beamAnimator.cancel()
        super.onDetachedFromWindow()
    }
}
