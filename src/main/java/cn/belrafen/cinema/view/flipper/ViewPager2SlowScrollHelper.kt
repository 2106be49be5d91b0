package cn.belrafen.cinema.view.flipper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * Moves a ViewPager2 to another page over duration ms (a fake drag), slower than its own
 * smooth scroll.
 */
class ViewPager2SlowScrollHelper(private val viewPager: ViewPager2, private val duration: Long) {

    private var animator: ValueAnimator? = null

    fun setCurrentItem(item: Int) {
        val pageSize = if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) viewPager.width else viewPager.height
        val distance = (item - viewPager.currentItem) * pageSize
        if (distance == 0 || animator?.isRunning == true) {
            if (pageSize == 0) viewPager.setCurrentItem(item, false)
            return
        }
        var dragged = 0
        animator = ValueAnimator.ofInt(0, distance).apply {
            duration = this@ViewPager2SlowScrollHelper.duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                if (viewPager.isFakeDragging) {
                    viewPager.fakeDragBy(-(value - dragged).toFloat())
                }
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewPager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                }
            })
            start()
        }
    }
}
