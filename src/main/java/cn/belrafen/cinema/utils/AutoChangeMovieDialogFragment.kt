/*
 * Shows a modal dialog that counts down five seconds and cannot be cancelled by the user, then
 * calls onFinished and dismisses itself. Once a second it updates a label with the remaining
 * seconds in large red digits, followed by a localized caption. The timer is created and started
 * in onViewCreated and cancelled in onDestroyView, so it runs only while the dialog's view exists.
 * onStart sizes the window from the screen width over a dimmed background.
 */
package cn.belrafen.cinema.utils

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cn.belrafen.cinema.R

/**
 * The default gives the no-argument constructor the system uses to re-create the dialog; a lambda
 * can't be kept in the arguments, so the re-created dialog counts down and closes without a
 * callback.
 */
class AutoChangeMovieDialogFragment(val onFinished: () -> Unit = {}) : DialogFragment() {
    private val durationMillis: Long = 5000L
    private lateinit var tvCountDown: TextView
    private lateinit var countdown: CountDownTimer
    // Reused on every tick instead of building new text each second.
    val builder by lazy { SpannableStringBuilder() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LiveDialog)
        // Back presses and outside touches don't close the dialog, so it normally closes when the
        // countdown ends.
        isCancelable = false
        dialog?.apply {
            isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_auto_change_movie, container, false)
    }

    override fun onDestroyView() {
        // Stops the ticks from writing to tvCountDown and from firing onFinished after the view is
        // gone.
        countdown.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 设置窗口背景为透明
            setBackgroundDrawableResource(R.color.transparency)
            // 设置窗口边距为 0
            decorView.setPadding(0, 0, 0, 0)
            // 设置背景变暗
            attributes.dimAmount = 0.5f
            attributes.gravity = Gravity.CENTER
            // 获取屏幕宽度
            val displayMetrics = requireContext().resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            // For example, a 1080 px wide screen gives a width of 846 px and a height of 414 px,
            // which keeps the dialog's aspect ratio fixed.
            val width= (screenWidth * 0.784f).toInt()
            val height=(width * 0.4898).toInt()
            attributes.width =width
            attributes.height = height
            setLayout(width, height)

        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCountDown = view.findViewById(R.id.tv_countdown)
        countdown = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks arrive slightly early, so 200 ms is added before dividing. A tick at 4995
                // ms gives 5195 / 1000 = 5 instead of 4.
                val countdownTimeText = (millisUntilFinished + 200) / 1000
                // Clearing removes the previous tick's text, so only the current number is shown.
                builder.clear()
                builder.append(countdownTimeText.toString()).setSpan(
                    ForegroundColorSpan(
                        Color.parseColor("#F42C2C")
                    ), 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Both spans are set before the space and caption are appended, so they cover only
                // the digits.
                builder.setSpan(
                    AbsoluteSizeSpan(19, true), 0, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                builder.append(" ")
                builder.append(getString(R.string.countdown_time))
                tvCountDown.text = builder
            }

            override fun onFinish() {
                // The callback runs before the dialog is closed. The countdown can end in the
                // background, after the state has been saved, so the close allows state loss.
                onFinished.invoke()
                dismissAllowingStateLoss()
            }

        }.start()
    }
}
