/*
 * Base container for a tip shown inside the player: a subclass supplies the layout, view setup and
 * how many seconds the tip stays. show makes the view visible, fades it in, and only after the
 * fade ends starts a countdown whose finish calls dismiss. dismiss stops the countdown, slides the
 * view sideways, hides it and then calls the end callback. The dismissing flag and countDownJob
 * are shared by show and dismiss so that repeated calls do not overlap.
 */
package cn.belrafen.cinema.view.player.tip.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import cn.belrafen.cinema.utils.countDownTime

import com.belrafen.basic.view.screen.dp
import com.belrafen.vcinemalibrary.utils.PkLog

import kotlinx.coroutines.Job

/**
 * 播放器内的消息view容器
 */
abstract class PlayerTipView : FrameLayout {

    /**
     * Sets the slide-out direction: START moves the view left, and any other value moves it right.
     */
    var mGravity = Gravity.START

    /**
     * Each show call replaces this callback, and the no-argument dismiss uses it.
     */
    var mOnShowEnd: (PlayerTipView) -> Unit = { }

    private var countDownJob: Job? = null

    /**
     * Stays true from the start of dismiss until the slide-out ends, so a second dismiss in that
     * window returns at once; show sets it back to false.
     */
    private var dismissing = false


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int)
            : super(context, attr, defStyleAttr) {
        layoutParams =
                LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = 10.dp
                }
        // The view starts hidden, so isShowing is false until show is called.
        visibility = View.GONE
        // Inflates the subclass layout into this view before initView runs, so its child views
        // already exist.
        inflate(context, initLayout(), this)
        initView(context)
    }

    // 初始化内容layout
    @LayoutRes
    abstract fun initLayout(): Int

    // 初始化view，
    abstract fun initView(context: Context)

    // 消息显示的时间，单位秒
    abstract fun tipShowTime(): Int

    /** 隐藏提示文案，使用当前保存的消失回调 */
    open fun dismiss() {
        dismiss(onShowEnd = mOnShowEnd)
    }

    open fun updateUI() {
    }

    /** 返回消息是否显示中 */
    fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    /** 进入动画效果，可自定义继承，默认是用透明度渐显动画 */
    open fun onAnimIn(onAnimEnd: () -> Unit) {
        try {
            // Clears the offset left by an earlier slide-out, which would otherwise keep the
            // faded-in view off-screen.
            translationX = 0F
            alpha = 0F
            val animator = ObjectAnimator.ofFloat(this, ALPHA, 0F, 1F)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    onAnimEnd()
                }
            })
            animator.duration = 500
            animator.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 退出动画效果，可自定义继承，默认是用平移动画 */
    open fun onAnimOut(onAnimEnd: () -> Unit) {
        try {
            // For example, with measuredWidth 300 and START, the view moves from 0 to -300; with
            // END it moves to 300.
            val endX = if (mGravity == Gravity.START) -measuredWidth.toFloat() else measuredWidth.toFloat()
            val animator = ObjectAnimator.ofFloat(this, TRANSLATION_X, 0F, endX)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    onAnimEnd()
                }
            })
            animator.duration = 500
            animator.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 倒计时结束回调
     */
    open fun onCountDownTimeFinish(isCancelled: Boolean) {
        dismiss()
    }

    /**
     * 显示提示文案
     *
     * @param onShowEnd 消失的时候会回调
     */
    open fun show(onShowEnd: (PlayerTipView) -> Unit) {
        this.mOnShowEnd = onShowEnd
        visibility = View.VISIBLE
        dismissing = false
        onAnimIn {
            // Cancels any countdown from an earlier show so two timers never run for one tip.
            countDownJob?.cancel()
            countDownJob = countDownTime(
                tipShowTime(),
                {
                    PkLog.d("PlayerTipView", "倒计时开始。。。" + it + " s")
                },
                {
                    PkLog.d("PlayerTipView", "倒计时结束， isCleaned: " + countDownJob?.isCancelled.toString())
                    // Passes false when there is no job.
                    onCountDownTimeFinish(countDownJob?.isCancelled ?: false)
                })
        }
    }

    open fun dismiss(onShowEnd: (PlayerTipView) -> Unit) {
        if (dismissing) {
            return
        }
        dismissing = true
        PkLog.d("你好....", "点击次数dismiss。。。。")
        // Stops the pending countdown before the slide-out starts.
        countDownJob?.cancel()
        onAnimOut {
            visibility = View.GONE
            // The callback runs after the view is hidden; dismissing is cleared only after the
            // callback returns.
            onShowEnd(this)
            dismissing = false
        }
    }

}
