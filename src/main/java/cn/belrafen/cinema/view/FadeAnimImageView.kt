/*
 * An image view that fades in on show() and out on hide(), with visibility driven from the
 * animation callbacks. Each instance loads both animations once, and every constructor registers
 * the view as their listener. onAnimationStart makes the view visible as the fade-in begins, and
 * onAnimationEnd hides it once the fade-out finishes.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.customSetVisibility

/**
 * 渐变动画的view，显示时播放淡入动画，隐藏时播放淡出动画
 */
class FadeAnimImageView : AppCompatImageView, Animation.AnimationListener {

    private val fadeInAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.dialog_fade_in)
    private val fadeOutAnim: Animation = AnimationUtils.loadAnimation(context, R.anim.dialog_fade_out)

    constructor(context: Context) : super(context) {
        fadeInAnim.setAnimationListener(this)
        fadeOutAnim.setAnimationListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        fadeInAnim.setAnimationListener(this)
        fadeOutAnim.setAnimationListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        fadeInAnim.setAnimationListener(this)
        fadeOutAnim.setAnimationListener(this)
    }

    /**
     * Visibility stays VISIBLE until the fade-out ends, so a repeated hide() restarts the fade,
     * and a show() during it is skipped.
     */
    fun hide() {
        if (visibility == View.VISIBLE) {
            clearAnimation()
            startAnimation(fadeOutAnim)
        }
    }

    fun isShow(): Boolean = visibility == View.VISIBLE

    /**
     * The identity check means only this instance's fade-out leads to GONE; an ended fade-in
     * changes nothing.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (animation === fadeOutAnim) {
            customSetVisibility(GONE)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {
        if (animation === fadeInAnim) {
            customSetVisibility(VISIBLE)
        }
    }

    /**
     * Visibility changes only when onAnimationStart fires, so the check reads the state from
     * before any pending fade-in.
     */
    fun show() {
        if (visibility != View.VISIBLE) {
            clearAnimation()
            startAnimation(fadeInAnim)
        }
    }

}
