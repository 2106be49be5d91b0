package cn.belrafen.cinema.view.sound

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Over the player once the surround sound is on: a short note, gone again after two seconds.
 */
class SwitchSoundEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: OnShowStateInterface? = null
    private val hideRunnable = Runnable { dismiss() }

    init {
        val density = resources.displayMetrics.density
        addView(TextView(context).apply {
            text = "已开启环绕音效"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            val h = (20 * density).toInt()
            val v = (10 * density).toInt()
            setPadding(h, v, h, v)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun setOnShowStateListener(listener: OnShowStateInterface) {
        this.listener = listener
    }

    fun show() {
        removeCallbacks(hideRunnable)
        if (visibility != VISIBLE) {
            visibility = VISIBLE
            listener?.onShowing()
        }
        postDelayed(hideRunnable, SHOW_MS)
    }

    private fun dismiss() {
        if (visibility != VISIBLE) return
        visibility = GONE
        listener?.onDismiss()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideRunnable)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SHOW_MS = 2000L
    }
}
