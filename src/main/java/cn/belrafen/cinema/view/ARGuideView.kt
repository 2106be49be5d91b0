/*
 * Builds a guide overlay from dialog_ar_guide with a dark, rounded guide panel and four click
 * targets. The tips text and the space area each log, save the "DEVICE_WELCOME_GUIDE" flag, then
 * slide the view up by the panel height over 500 ms, notifying the listener when the slide ends.
 * The back icon logs and saves the flag, then hands control to the listener without animating. The
 * enter text logs and opens a web page whose URL is read from SPUtils.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.SPUtils

class ARGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var spaceContentLayout: FrameLayout

    private lateinit var layoutView: ConstraintLayout

    private lateinit var guideLayout: ConstraintLayout

    private lateinit var backImageView: ImageView
    private lateinit var enterTextView: TextView
    private lateinit var clickTipsTextView: TextView

    /**
     * When unset, the hide animation still plays but nobody is told, and back clicks only log and
     * save.
     */
    var mTopARGuideViewHideListener: TopARGuideViewHideListener? = null

    init {
        init(context)
    }

    private fun hide() {
        // Negative panel height moves the view up by exactly that much, e.g. a 300 px panel ends
        // at -300; an unmeasured panel has height 0 and does not move.
        val translation = -guideLayout.height.toFloat()
        val animation = TranslateAnimation(0f, 0f, 0f, translation)
        animation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // Cleared at start so only the panel is seen sliding away.
                layoutView.setBackgroundColor(Color.TRANSPARENT)
            }
            override fun onAnimationEnd(animation: Animation) {
                // fillAfter is not set, so the view draws back in place after the end unless the
                // listener acts on it.
                mTopARGuideViewHideListener?.onTopARGuideViewHide()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        animation.interpolator = LinearInterpolator()
        animation.duration = 500L
        startAnimation(animation)
    }

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_ar_guide, this)

        spaceContentLayout = findViewById(R.id.fl_space_content)
        layoutView = findViewById(R.id.layout_guide_view)
        guideLayout = findViewById(R.id.ctl_guide_layout)
        backImageView = findViewById(R.id.fragment_ar_device_guide_iv_back)
        enterTextView = findViewById(R.id.fragment_enter)
        clickTipsTextView = findViewById(R.id.tv_click_tips)
        // Replaces the paint's flags with only the underline flag.
        enterTextView.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // The array holds zeros for its first four values and this 20 dp radius for its last four.
        val radius = getDp2Float(20)

        val radiusArray = floatArrayOf(
            0f, 0f, 0f, 0f, radius, radius, radius, radius
        )

        guideLayout.background = ShapeFactory.newInstanceWithFloatArray(
            radiusArray,
            Color.parseColor("#1F1F30")
        )

        clickTipsTextView.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR58")
            // The flag is saved before the animation starts, so the guide counts as seen even if
            // the animation never finishes.
            SPUtils.getInstance().saveBoolean("DEVICE_WELCOME_GUIDE", true)

            hide()
        }
        backImageView.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR59")
            SPUtils.getInstance().saveBoolean("DEVICE_WELCOME_GUIDE", true)
            // Back plays no animation; what happens next is up to the listener.
            mTopARGuideViewHideListener?.onBackPress()
        }
        spaceContentLayout.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR58")
            SPUtils.getInstance().saveBoolean("DEVICE_WELCOME_GUIDE", true)
            hide()
        }
        enterTextView.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("AR60")
            // Read at click time, so a URL saved later is used; the value is passed on as
            // returned.
            val url = SPUtils.getInstance().getString("AR_OFFICIAL_WEBSITE_URL")
            IntentUtil.jumpWebView(context, url)
        }

    }

    interface TopARGuideViewHideListener {
        fun onTopARGuideViewHide()
        fun onBackPress()
    }
}
