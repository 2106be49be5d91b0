/*
 * Draws a pulsing, square avatar badge: a circular avatar child centered at 0.652 of the view's
 * side, a fixed gradient ring at 0.826, and a second gradient ring that spreads outward to the
 * edge. Three animators with the same duration drive it: one scales the avatar and changes the
 * fixed ring's alpha, one moves progress and redraws, and one fades the spreading ring's paint.
 * They start on attach and stop on detach, and startAnima stops them first so that calling it
 * again restarts rather than stacks them. Loading the avatar image is left to a callback supplied
 * by the caller.
 */
package cn.belrafen.cinema.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.glide.CircleImageView
import kotlin.math.sqrt

class RhythmImageView : ViewGroup {
    /**
     * All three animators share this duration, so their cycles stay aligned.
     */
    internal val animDuration = 1200L
    internal val outerStrokeWidth = 2.dp2px()
    internal val innerStrokeWidth = 1.5f.dp2px()
    /**
     * The avatar's side as a fraction of the view's side, e.g. 300 * 0.652 = 195.6, truncated to
     * 195 in onMeasure.
     */
    private val innerRatio = 0.652f
    /**
     * The fixed ring's diameter as a fraction of the width; it is also the spread animator's start
     * value, so the spreading ring starts at the fixed ring.
     */
    private val outerRatio = 0.826f
    /**
     * The fraction along a square's corner-to-corner diagonal at which its inscribed circle
     * begins: (side·√2/2 − side/2)/(side·√2) = 0.5 − √2/4 ≈ 0.146, used as the first color stop.
     */
    private val gradientOffset = 0.5f - sqrt(2f) / 4
    lateinit var avatarView: CircleImageView
    //圆环绘制画笔
    internal val mPaint by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = outerStrokeWidth


            isDither = true
            isAntiAlias = true
            alpha = 0
        }
    }
    //光圈绘制画笔
    internal val paint by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isDither = true
            isAntiAlias = true
            strokeWidth = innerStrokeWidth
            alpha = 0
        }
    }
    //头像缩放及圆环透明度变化动画
    private val scaleAnimator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ValueAnimator().apply {
            interpolator = AccelerateInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = animDuration
            addUpdateListener { updateScaleAndAlpha(it) }
        }
    }
    //光圈扩散动画
    private val spreadAnimator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ValueAnimator().apply {
            repeatCount = ValueAnimator.INFINITE
            duration = animDuration
            addUpdateListener {
                updateProgress(it)
            }
        }
    }
    //光圈Alpha淡入淡出效果
    private val alphaAnimator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ValueAnimator().apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = AccelerateDecelerateInterpolator()
            duration = animDuration
            addUpdateListener { updateAlpha(it) }
        }
    }

    /**
     * 光圈绘制透明度
     * 初始80%不透明，扩散过程中减低到30%
     */
    private fun updateAlpha(animator: ValueAnimator) {
        // Maps the animated fraction to 0–255, e.g. 0.8 → 204 and 0.3 → 76.
        val alpha = 255.0f * animator.animatedValue as Float
        paint.alpha = alpha.toInt()
    }

    private fun updateScaleAndAlpha(animator: ValueAnimator) {
        avatarView.scaleX = animator.animatedValue as Float
        avatarView.scaleY = animator.animatedValue as Float
        // The scale stays between 0.9 and 1, so alpha runs from 0.7*255 = 178 at scale 1 up to
        // (0.7+0.3)*255 = 255 at scale 0.9.
        val alph = (0.7f + 3.0f * (1 - (animator.animatedValue as Float))) * 255
        mPaint.alpha = alph.toInt()
    }

    private fun updateProgress(animator: ValueAnimator) {
        // invalidate triggers onDraw, which reads progress for the spreading ring's radius.
        progress = animator.animatedValue as Float
        invalidate()
    }

    //动画进度值，带初始Scale属性
    var progress = 0f


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context)
    }


    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(context, attributeSet, defAttrStyle) {
        init(context)
    }


    /**
     * 停止当前所有动画
     */
    private fun stopAnimators() {
        // Each animator is stopped only if it is currently running.
        if (spreadAnimator.isRunning) {
            spreadAnimator.end()
            spreadAnimator.cancel()
        }
        if (alphaAnimator.isRunning) {
            alphaAnimator.end()
            alphaAnimator.end()
        }
        if (scaleAnimator.isRunning) {
            scaleAnimator.end()
            scaleAnimator.cancel()
        }
    }

    /**
     * 初始化 圆形头像View
     */
    fun init(context: Context) {
        //圆形裁切
        avatarView = CircleImageView(context).apply {
            // These params are overridden in practice, because onMeasure measures this child with
            // an exact size and onLayout centers it.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // The avatar is the only child that onMeasure and onLayout handle, and
        // setWillNotDraw(false) is required because a ViewGroup otherwise skips onDraw, which
        // would leave the rings undrawn.
        addView(avatarView)
        //开启onDraw事件
        setWillNotDraw(false)
    }

    /**
     * 加载头像图片
     */
    fun loadAvatar(url: String, onLoad: ((String, ImageView, RhythmImageView) -> Unit)) {
        // The caller receives the url, the image view to fill and this view, so any image loader
        // can be plugged in.
        onLoad(url, avatarView, this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnima()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stopping here keeps the infinite animators from invalidating a detached view.
        stopAnimators()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            //创建一个新的图层，绘制结束后恢复
            val count = saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
            // At progress 0.826 the radius is width/2*0.826 plus (inner+outer stroke)/2*0.826,
            // just outside the fixed ring; at 1 the extra term is 0, giving width/2, e.g. 150 for
            // a width of 300.
            drawCircle(width / 2f, height / 2f,
                    (width / 2 * progress) + (innerStrokeWidth + outerStrokeWidth) / 2 * (outerRatio * ((1.0f - progress) / (1f - outerRatio))),
                    paint)
            // The fixed ring's radius, e.g. 150 * 0.826 = 123.9 for a width of 300.
            drawCircle(width / 2f, height / 2f, width / 2 * outerRatio, mPaint)
            restoreToCount(count)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The avatar is centered; for a 300 view with a 195 child, left = top = 52.
        val left = (measuredWidth - avatarView.measuredWidth) / 2
        val top = (measuredHeight - avatarView.measuredHeight) / 2
        avatarView.layout(left, top, left + avatarView.measuredWidth, top + avatarView.measuredHeight)
    }

    @SuppressLint("MissingSuperCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //设置成宽高相同
        var size = MeasureSpec.getSize(widthMeasureSpec).coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
        val spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        size = (size * innerRatio).toInt()
        val childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        //测量子View， 也就是圆形头像View
        measureChild(avatarView, childSpec, childSpec)
        super.onMeasure(spec, spec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // offset = (1 − 0.826)/2 = 0.087, so for 300 the gradient spans the fixed ring's bounding
        // square from 26.1 to 273.9.
        val offset = (1 - outerRatio) / 2.0F
        mPaint.shader = LinearGradient((measuredWidth * offset),
                (measuredHeight * offset),
                (measuredWidth * (offset + outerRatio)),
                (measuredHeight * (offset + outerRatio)),
                intArrayOf(Color.parseColor("#CC5082"), Color.parseColor("#474DAA"), Color.parseColor("#6B94C8")),
                floatArrayOf(gradientOffset, 0.5f, 1f),
                Shader.TileMode.CLAMP)
        // This gradient spans the whole view because the spreading ring reaches the edge.
        paint.shader = LinearGradient(
                0f,
                0f,
                measuredWidth.toFloat() ,
                (measuredHeight.toFloat()),
                intArrayOf(Color.parseColor("#CC5082"), Color.parseColor("#474DAA"), Color.parseColor("#6B94C8")),
                floatArrayOf(gradientOffset, 0.5f, 1f),
                Shader.TileMode.CLAMP)
    }

    /**
     * 开启动画
     */
    fun startAnima() {
        stopAnimators()
        scaleAnimator.setFloatValues(1f, 0.9F, 1f)
        spreadAnimator.setFloatValues(outerRatio, 1f)
        // Seven values give six equal keyframe segments: 0.8 to 0.3 in the first, a hold at 0.3
        // for four, and 0 in the last, before the interpolator reshapes the timing.
        alphaAnimator.setFloatValues(0.8F, 0.3F, 0.3F, 0.3F, 0.3F, 0.3F, 0.0F)
        spreadAnimator.start()
        alphaAnimator.start()
        scaleAnimator.start()
    }



}
