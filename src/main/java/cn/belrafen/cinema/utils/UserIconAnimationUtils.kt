/*
 * View animations for a user icon: a pulsing scale and two fading spread effects. The spread
 * effects are stopped and hidden by a delayed task. One shared instance is created lazily as
 * userInstance.
 */
@file:JvmName("UserIconAnimationUtilsKt")

package cn.belrafen.cinema.utils

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import kotlin.LazyThreadSafetyMode

/**
 * desc   : 动画Utils
 */

class UserIconAnimationUtils {

    /**
     * 心跳动画
     */
    fun playHeartbeatAnimation(heartbeatView: View) {
        // Scales from 1x to 1.3x around the view's centre.
        val scaleAnimation = ScaleAnimation(
            1f,1.3f,1f,1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1000
        scaleAnimation.interpolator = AccelerateInterpolator()
        scaleAnimation.fillAfter = true
        // Five repeats in REVERSE give 6 runs of 1000 ms each (grow, shrink, and so on). The sixth
        // run shrinks, so the view ends at 1x after about 6 s.
        scaleAnimation.repeatCount = 5
        scaleAnimation.repeatMode = Animation.REVERSE

        heartbeatView.startAnimation(scaleAnimation)
    }

    /**
     * 扩散动画，6秒后释放动画并隐藏
     */
    fun playSpreadAnimation1(heartbeatView: View) {
        val scaleAnimation = ScaleAnimation(
            0f,1.2f,0f,1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.RESTART
        val alphaAnimation = AlphaAnimation(0.8f,0f)
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.RESTART
        // true makes the set's interpolator shared by both children; the set's duration also
        // applies to each child.
        val animation = AnimationSet(true)
        animation.addAnimation(scaleAnimation)
        animation.addAnimation(alphaAnimation)
        animation.duration = 3000
        animation.interpolator = AccelerateInterpolator()
        animation.fillAfter = true

        // The set repeats forever, so this task stops it after 6000 ms (two 3000 ms cycles) and
        // hides the view. The view is not made visible again here.
        heartbeatView.postDelayed({
            heartbeatView.clearAnimation()
            heartbeatView.visibility = View.INVISIBLE
        },6000)
        heartbeatView.startAnimation(animation)
    }

    /**
     * 扩散动画，6秒后释放动画并隐藏
     */
    fun playSpreadAnimation2(heartbeatView: View) {
        val animation = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            0f,1.2f,0f,1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.RESTART
        // Starts at 0.6 alpha instead of 0.8 and uses a 2500 ms cycle, so 6000 ms cuts off partway
        // through the third cycle.
        val alphaAnimation = AlphaAnimation(0.6f,0f)
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.RESTART

        animation.addAnimation(scaleAnimation)
        animation.addAnimation(alphaAnimation)
        animation.duration = 2500
        animation.interpolator = AccelerateInterpolator()
        animation.fillAfter = true

        heartbeatView.postDelayed({
            heartbeatView.clearAnimation()
            heartbeatView.visibility = View.INVISIBLE
        },6000)
        heartbeatView.startAnimation(animation)
    }

}

/**
 * desc   : 动画Kotlin版
 */

val userInstance: UserIconAnimationUtils by  lazy(LazyThreadSafetyMode.SYNCHRONIZED){
    // The instance is created on first access under a lock, and every later access reuses it.
    UserIconAnimationUtils()
}
