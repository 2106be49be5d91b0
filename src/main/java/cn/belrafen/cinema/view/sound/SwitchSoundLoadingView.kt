package cn.belrafen.cinema.view.sound

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Over the player while the surround sound track is being loaded: a spinner and a line saying so.
 */
class SwitchSoundLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: OnShowStateInterface? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.parseColor("#99000000"))
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(ProgressBar(context).apply { isIndeterminate = true }, LayoutParams(size, size))
        addView(TextView(context).apply {
            text = "正在切换环绕音效…"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(0, (10 * resources.displayMetrics.density).toInt(), 0, 0)
        })
        visibility = GONE
    }

    fun setOnShowStateListener(listener: OnShowStateInterface) {
        this.listener = listener
    }

    fun show() {
        if (visibility == VISIBLE) return
        visibility = VISIBLE
        listener?.onShowing()
    }

    fun dismiss() {
        if (visibility != VISIBLE) return
        visibility = GONE
        listener?.onDismiss()
    }
}
