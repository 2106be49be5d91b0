/*
 * A frame holding one image that can spin without end as a loading indicator. The image comes from
 * the first attribute of the RefreshWifiListButton styleable at construction. loading starts a
 * one-second linear 0 to 360 degree rotation that repeats forever, isLoading reports whether that
 * animator is running, and finishLoading cancels and drops the animator and sets the image back
 * upright.
 */
package cn.belrafen.cinema.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import cn.belrafen.cinema.R

class RefreshWifiListButton(context: Context, var attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val rotateImage = ImageView(context)
    private var animator: ObjectAnimator? = null


    init {
        rotateImage.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(rotateImage)
        applyStyleAttrs()

    }

    private fun applyStyleAttrs() {
        var typedArray: TypedArray? = null
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshWifiListButton)
            // Uses styleable index 0, with 0 as the resource id when the attribute is absent.
            setImageResource(typedArray.getResourceId(0, 0))
        } finally {
            typedArray?.recycle()
        }
    }

    fun finishLoading() {
        // Resets the angle because cancelling leaves the image at whatever angle it had reached
        // mid-turn.
        rotateImage.rotation = 0f
        animator?.run {
            if (isRunning) cancel()
        }
        // Dropping the reference makes the next loading call build a fresh animator, and it makes
        // isLoading report false.
        animator = null
    }

    fun isLoading(): Boolean {
        return animator?.isRunning ?: false

    }

    @SuppressLint("Recycle")
    fun loading() {
        animator?.run {
            // A second call while spinning returns early, so the rotation is not restarted from
            // zero.
            if (isRunning) return
        }
        animator = ObjectAnimator.ofFloat(rotateImage, ROTATION, 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

    }

    fun setImageResource(resId: Int) {
        rotateImage.setImageResource(resId)
    }


}
