package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import cn.belrafen.cinema.R
import com.bumptech.glide.Glide

/**
 * 头像挂件: the user's photo in a circle, ringed in the colour of the user's gender, the widget
 * (an avatar frame) drawn over it, and the number of unread messages at the top right.
 *
 * The loaders given to [loadAvatar] and [loadWidget] get the image view, the URL and the view's
 * size once it is laid out, so they can ask for an image of that size; without a loader the URL is
 * loaded as it is.
 */
open class WidgetAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val avatarView: ImageView = CircleImage(context)

    val ivWidget: ImageView = ImageView(context)

    private val msgCountView = TextView(context)

    init {
        avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(avatarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        ivWidget.scaleType = ImageView.ScaleType.FIT_CENTER
        ivWidget.visibility = GONE
        addView(ivWidget, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        msgCountView.setTextColor(Color.WHITE)
        msgCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        msgCountView.gravity = Gravity.CENTER
        val pad = dp(4)
        msgCountView.setPadding(pad, 0, pad, 0)
        msgCountView.minWidth = dp(16)
        msgCountView.background = GradientDrawable().apply {
            setColor(Color.parseColor("#FF4C2C"))
            cornerRadius = dp(8).toFloat()
        }
        msgCountView.visibility = GONE
        addView(msgCountView, LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP or Gravity.END))
    }

    fun getAvatarView(): ImageView = avatarView

    fun loadAvatar(userPhoto: String?, loader: ((ImageView, String, Int, Int) -> Unit)?) {
        val avatarUrl = userPhoto ?: ""
        avatarView.doOnLayout {
            if (loader != null) {
                loader(avatarView, avatarUrl, avatarView.width, avatarView.height)
            } else {
                Glide.with(avatarView).load(avatarUrl).placeholder(R.drawable.userphoto_login)
                    .error(R.drawable.userphoto_login).into(avatarView)
            }
        }
    }

    /**
     * Like [loadAvatar] for a photo that is not a URL (a file picked by the user, or a URL).
     */
    fun loadAvatarAny(avatar: Any?, loader: (ImageView, Any?, Int, Int) -> Unit) {
        avatarView.doOnLayout { loader(avatarView, avatar, avatarView.width, avatarView.height) }
    }

    /**
     * An empty URL takes the widget away; the photo then fills the view, otherwise it shrinks to
     * sit inside the frame.
     */
    fun loadWidget(widgetUrl: String?, loader: ((ImageView, String, Int, Int) -> Unit)?) {
        val url = widgetUrl
        if (url.isNullOrEmpty()) {
            ivWidget.setImageDrawable(null)
            ivWidget.visibility = GONE
            avatarView.scaleX = 1f
            avatarView.scaleY = 1f
            return
        }
        ivWidget.visibility = VISIBLE
        avatarView.scaleX = AVATAR_SCALE_IN_WIDGET
        avatarView.scaleY = AVATAR_SCALE_IN_WIDGET
        ivWidget.doOnLayout {
            if (loader != null) {
                loader(ivWidget, url, ivWidget.width, ivWidget.height)
            } else {
                Glide.with(ivWidget).load(url).into(ivWidget)
            }
        }
    }

    /**
     * "1" is a man, any other non-empty value but "0" a woman; "0" or nothing draws no ring.
     */
    fun handleGender(gender: String?) {
        handleGender(gender, R.color.color_7dbeff, R.color.color_ff64a2)
    }

    fun handleGender(gender: String?, @ColorRes maleColor: Int, @ColorRes femaleColor: Int) {
        val ring = avatarView as CircleImage
        ring.ringColor = when {
            TextUtils.isEmpty(gender) || gender == "0" -> 0
            gender == "1" -> ContextCompat.getColor(context, maleColor)
            else -> ContextCompat.getColor(context, femaleColor)
        }
        ring.invalidate()
    }

    /**
     * Shows the number of unread messages; 0 hides it, more than 99 shows "99+".
     */
    fun setMsgCount(count: Int) {
        msgCountView.visibility = if (count > 0) VISIBLE else GONE
        msgCountView.text = if (count > 99) "99+" else count.toString()
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /**
     * The photo, cut to a circle, with a ring of [ringColor] (none when 0).
     */
    private class CircleImage(context: Context) : AppCompatImageView(context) {
        var ringColor = 0
        private val clip = Path()
        private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

        override fun onDraw(canvas: Canvas) {
            val radius = Math.min(width, height) / 2f
            clip.reset()
            clip.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
            val save = canvas.save()
            canvas.clipPath(clip)
            super.onDraw(canvas)
            canvas.restoreToCount(save)
            if (ringColor != 0) {
                val stroke = resources.displayMetrics.density * 1.5f
                ringPaint.strokeWidth = stroke
                ringPaint.color = ringColor
                canvas.drawCircle(width / 2f, height / 2f, radius - stroke / 2, ringPaint)
            }
        }
    }

    private companion object {
        const val AVATAR_SCALE_IN_WIDGET = 0.72f
    }
}
