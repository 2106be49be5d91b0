package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.entity.PlayEndEntity
import com.bumptech.glide.Glide

/**
 * The page after the last episode of a short drama: it says the drama is over, shows the drama
 * that comes next and counts down; at zero that drama's key is handed to the listener.
 */
class CoolDramaPlayEndView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val endText = text(15f, Color.WHITE)
    private val posterView = ImageView(context)
    private val nameText = text(16f, Color.WHITE)
    private val descText = text(13f, Color.parseColor("#9F9F9F"))
    private val countdownText = text(13f, Color.parseColor("#FF4C2C"))
    private var timer: CountDownTimer? = null
    private var onCountdownFinish: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.BLACK)
        val density = resources.displayMetrics.density
        addView(endText)
        posterView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(posterView, LayoutParams((120 * density).toInt(), (160 * density).toInt()).apply {
            topMargin = (20 * density).toInt()
        })
        addView(nameText)
        addView(descText)
        addView(countdownText)
    }

    private fun text(sizeSp: Float, color: Int) = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(color)
        gravity = Gravity.CENTER
        setPadding(0, (8 * resources.displayMetrics.density).toInt(), 0, 0)
    }

    fun setOnCountdownFinish(listener: (String) -> Unit) {
        onCountdownFinish = listener
    }

    /**
     * Shows the end of currentPlayName and the next drama, and starts the countdown.
     */
    fun setData(entity: PlayEndEntity, currentPlayName: String?) {
        endText.text = "《${currentPlayName ?: ""}》已播完"
        nameText.text = entity.playlet_name ?: ""
        descText.text = entity.playlet_desc ?: ""
        Glide.with(posterView).load(entity.playlet_vertical_img).into(posterView)
        timer?.cancel()
        timer = object : CountDownTimer(COUNTDOWN_MS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownText.text = "${(millisUntilFinished + 999) / 1000}秒后播放下一部"
            }

            override fun onFinish() {
                countdownText.text = ""
                onCountdownFinish?.invoke(entity.playlet_key ?: "")
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    private companion object {
        const val COUNTDOWN_MS = 5000L
    }
}
