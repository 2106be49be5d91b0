/*
 * Draws one dot offset from the view's center and spins the whole view around that center forever.
 * The constructor renders a GradientDrawable resource once into a 20dp bitmap, and onSizeChanged
 * records the center. The first global-layout callback follows that layout pass. It starts an
 * 8-second linear RotateAnimation pivoting on the center and unregisters itself, so later layouts
 * do not restart it.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ResolutionUtil

/**
 * 绕中心旋转的圆点动画
 */
class SpreadRotateView : View {

    private var rotateAnimation: RotateAnimation? = null

    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var dotBitmap: Bitmap? = null
    private var context: Context? = null
    private var paint: Paint? = null

    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        paint = Paint().apply { isAntiAlias = true }

        val drawable = resources.getDrawable(R.drawable.circle_dot_spread_view) as GradientDrawable

        // Drawing the shape once into this bitmap lets onDraw only copy pixels.
        dotBitmap = Bitmap.createBitmap(ResolutionUtil.dp2px(this.context, 20f), ResolutionUtil.dp2px(this.context, 20f), Bitmap.Config.ARGB_8888)
        val bitmapCanvas = Canvas(dotBitmap!!)
        drawable.setBounds(0, 0, bitmapCanvas.width, bitmapCanvas.height)
        drawable.draw(bitmapCanvas)

        // 布局完成后以中心点开始旋转
        val weakReference = this
        layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                startRotateAnimation(weakReference)
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    companion object {
        /**
         * The pivot is given in absolute pixels, so it relies on centerX and centerY already set
         * by onSizeChanged; at 0 the spin would pivot on the top-left corner.
         */
        private fun startRotateAnimation(receiver: SpreadRotateView) {
            receiver.rotateAnimation = RotateAnimation(0f, 360f, receiver.centerX, receiver.centerY)
            receiver.rotateAnimation!!.duration = 8000
            receiver.rotateAnimation!!.repeatCount = Animation.INFINITE
            receiver.rotateAnimation!!.interpolator = LinearInterpolator()
            receiver.startAnimation(receiver.rotateAnimation)
            val weakReference = receiver.viewTreeObserver
            weakReference.removeOnGlobalLayoutListener(receiver.layoutListener)
        }
    }



    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The dot's left edge sits 300 px left of center, less half its width, with its top at
        // centerY, so the rotation carries it on a circle around the center.
        canvas!!.drawBitmap(dotBitmap!!, (centerX - dotBitmap!!.width / 2 - 300), centerY, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Integer halves: a 301 px width gives 150.
        centerX = (w / 2).toFloat()
        centerY = (h / 2).toFloat()
    }
}
