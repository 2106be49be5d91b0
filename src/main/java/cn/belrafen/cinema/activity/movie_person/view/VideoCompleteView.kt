/*
 * Shows an end-of-video panel with a cover image, a tips label that counts down the seconds before
 * the next item plays, and a play-next button. Construction inflates the layout, wires the clicks,
 * builds a three-second countdown timer and slides the tips label in. The host then calls start():
 * each tick redraws the label and reports the rounded seconds to the listener set with
 * onCountdownFinish. Tapping either label cancels the timer and slides the tips label out, and the
 * next-click listener runs when that animation ends. release(), which also runs on detach, stops
 * the timer and both animators.
 */
package cn.belrafen.cinema.activity.movie_person.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.theme.dp
import cn.belrafen.cinema.utils.ActionLogExt
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.basic.view.util.getColor

class VideoCompleteView : ConstraintLayout {
    private var mNextClickListener: ((View) -> Unit)? = null
    private lateinit var tvPlayNext: TextView

    lateinit var ivCover: ImageView
    /**
     * Assigned in init after the click handlers are set; those handlers, start() and release() all
     * use whichever instance is stored when they run.
     */
    lateinit var countDownTimer: CountDownTimer
    private lateinit var tvTips: TextView

    /**
     * Holds the tips label's measured width from its first layout, so it can be restored after a
     * slide-out shrinks it; it is kept across instance-state save and restore.
     */
    private var defaultWidth: Int = 0
    /**
     * Receives (rounded seconds left, false) on each tick and (-1, true) when the countdown
     * finishes.
     */
    private var onCountDownFinishListener: ((Long, Boolean) -> Unit)? = null

    private var startObjectAnimator: ObjectAnimator? = null
    private var endObjectAnimator: ObjectAnimator? = null

    var currentTitle: String = ""
    var nextTitle: String = ""

    var slsLogReportEvent: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context)
    }

    fun loadCover(imageLoader: (ImageView) -> Unit) {
        imageLoader(ivCover)
    }

    fun onCountdownFinish(onCountDownFinishListener: (Long, Boolean) -> Unit) {
        this.onCountDownFinishListener = onCountDownFinishListener
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    fun onNextClick(nextClickListener: (View) -> Unit) {
        mNextClickListener = nextClickListener
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the Bundle built by onSaveInstanceState below; any other Parcelable type makes
        // this cast throw.
        state as Bundle
        val parcelable = state.getParcelable<Parcelable>("origin")
        // Falls back to 155dp when the bundle has no saved width.
        defaultWidth = state.getInt("default_width", 155.dp)
        super.onRestoreInstanceState(parcelable)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().also {
            it.putParcelable("origin", super.onSaveInstanceState())
            it.putInt("default_width", defaultWidth)
        }
    }

    fun init(ctx: Context) {
        // Attaches the inflated children to this view, so the findViewById calls below search this
        // layout.
        LayoutInflater.from(ctx).inflate(R.layout.view_view_complete, this, true)
        ivCover = findViewById(R.id.iv_end_cover)
        tvPlayNext = findViewById(R.id.tv_play_next)
        tvTips = findViewById(R.id.tv_tips)

        tvPlayNext.setOnClickListener {
            // Ignores taps while a slide-out is still running, so a second animator and a second
            // next callback are not started on top of it.
            if (endObjectAnimator?.isRunning == true) {
                return@setOnClickListener
            }
            // Resets the label to the full three seconds before the timer is stopped, so it does
            // not keep a partial count.
            updateText(TOTAL_TIME)
            countDownTimer.cancel()
            onAnimOut()
            // 日志
            val sLogginRoleId: String?
            when (ModeManager.getInstance().currentMode) {
                0 -> sLogginRoleId = "ai_mode"  // 智能化模式
                2 -> sLogginRoleId = "lazy"  // 长辈模式
                3 -> sLogginRoleId = "teenager"  // 青少年模式
                else -> sLogginRoleId = "standard"  // 普通模式
            }
            // Builds the JSON object text by hand; each optional part from ActionLogExt is added
            // with a leading comma only when it is non-empty, so the braces stay well formed.
            val value = StringBuilder()
            value.append("{")
            value.append("\"role_id\": \"" + sLogginRoleId + "\"")
            value.append(", " + "\"component_id\": \"C0228\"")
            value.append(", " + "\"action_type\": \"CLICK\"")

            val pageValue = ActionLogExt.PageBean.pageBean(
                "\"page_id\": \"P0115\"",
                ActionLogExt.PageBean.playPageTitle(currentTitle),
            )
            if (pageValue.isNotEmpty()) {
                value.append(", $pageValue")
            }

            val targetValue = ActionLogExt.PageBean.targetBean(
                "\"page_id\": \"P0007\"",
            )
            if (targetValue.isNotEmpty()) {
                value.append(", $targetValue")
            }

            val elementValue = ActionLogExt.ElementBean.elementBean("")
            if (elementValue.isNotEmpty()) {
                value.append(", $elementValue")
            }
            value.append("}")
            VCLogGlobal.getInstance().setActionLog(value.toString())
            // Runs only after the action log has been stored.
            slsLogReportEvent?.invoke()
        }

        // Does the same as the play-next tap but writes no action log.
        tvTips.setOnClickListener {
            if (endObjectAnimator?.isRunning == true) {
                return@setOnClickListener
            }
            updateText(TOTAL_TIME)
            countDownTimer.cancel()
            onAnimOut()
        }

        // Sets the initial "3s" text before the timer exists.
        updateText(TOTAL_TIME)

        countDownTimer = object : CountDownTimer(TOTAL_TIME, COUNTDOWN_TIME) {
            override fun onFinish() {
                onCountDownFinishListener?.invoke(-1, true)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateText(millisUntilFinished)
                // Adds 300 ms before the integer division so early ticks round up. For example,
                // 2990 ms gives 3 and 1990 ms gives 2.
                onCountDownFinishListener?.invoke((millisUntilFinished + 300) / COUNTDOWN_TIME, false)
            }

        }

        // Only the slide-in animation starts here; the countdown waits for start().
        onAnimIn()
    }

    private fun onAnimIn() {
        // Posted so the label has been laid out and measuredWidth is no longer zero.
        tvTips.post {
            try {
                tvTips.visibility = View.VISIBLE
                defaultWidth = tvTips.measuredWidth
                updateText(TOTAL_TIME)
                // Animates the width from 0 up to the measured width over 500 ms; the update
                // listener also writes each value into layoutParams.width.
                ObjectAnimator.ofInt(tvTips, "width", 0, tvTips.measuredWidth)
                    .apply {
                        addUpdateListener {
                            tvTips.layoutParams.width = it.animatedValue as Int
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                super.onAnimationEnd(animation)
                            }
                        })
                        duration = 500
                        start()
                        startObjectAnimator = this
                    }
            } catch (ex: Exception) {
                ex.printStackTrace()

            }
        }
    }

    private fun onAnimOut() {
        try {
            ObjectAnimator.ofInt(tvTips, "width", tvTips.measuredWidth, 0)
                .apply {
                    addUpdateListener {
                        val animatedValue = it.animatedValue as Int
                        // At the final value the label is hidden instead of being given zero
                        // width.
                        if (animatedValue == 0) {
                            tvTips.visibility = View.GONE
                        } else {
                            tvTips.layoutParams.width = animatedValue
                        }
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            updateText(TOTAL_TIME)
                            // Restores the saved width so the label shows at full size the next
                            // time it is made visible.
                            tvTips.layoutParams.width = defaultWidth
                            tvPlayNext.visibility = View.INVISIBLE
                            // The next-click listener fires only after the slide-out finishes and
                            // the play-next button is hidden.
                            mNextClickListener?.invoke(tvPlayNext)
                        }
                    })
                    interpolator = DecelerateInterpolator()
                    duration = 500
                    start()
                    endObjectAnimator = this
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun start() {
        // Makes the label visible again, because a slide-out leaves it GONE, then runs the
        // three-second countdown with one-second ticks.
        tvTips.visibility = View.VISIBLE
        countDownTimer.start()
    }

    fun showNextButton() {
        tvPlayNext.visibility = View.VISIBLE
    }

    /**
     * 3s 后将为您播放到下一个xxxx
     */
    private fun updateText(millisUntilFinished: Long) {
        // Uses the same rounding as onTick, so 3000 ms shows "3s".
        val second = (millisUntilFinished + 300) / COUNTDOWN_TIME

        val numText = "${second}s"
        val ss = SpannableStringBuilder(numText)
        val slen = ss.length
        // The seconds part and the sentence after it get two different colour spans, split at
        // slen.
        ss.setSpan(ForegroundColorSpan(getColor(R.color.r_F42C2C)), 0, slen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.append(" 后将为您播放到下一个")
        val ssen = ss.length
        ss.setSpan(
            ForegroundColorSpan(getColor(R.color.g_EFEFEF)),
            slen,
            ssen,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        tvTips.text = ss
    }

    fun release() {
        // Hides the next button and stops the countdown, so no tick or finish callbacks arrive
        // after release.
        tvPlayNext.visibility = View.INVISIBLE
        countDownTimer.cancel()
        startObjectAnimator?.also {
            if (it.isRunning) {
                // end() jumps a running animator to its final value and fires onAnimationEnd, so
                // releasing during a slide-out still resets the label and invokes the next-click
                // listener.
                it.end()
            }
            it.cancel()
        }
        endObjectAnimator?.also {
            if (it.isRunning) {
                it.end()
            }
            it.cancel()
        }
    }
}
