/*
 * Shows or hides a bottom menu by animating its bottom margin between 0 and minus its height. This
 * works only when the menu's layout params are LinearLayout.LayoutParams. A state change flips
 * bottomMenuIsShow and posts one animation to the menu. A newer request removes the posted one
 * that has not run yet and ends the running one first. As a lifecycle observer, the helper drops
 * both on ON_DESTROY, and setBottomMenu must be called first or changes only flip the flag.
 */
package cn.belrafen.cinema.activity.main.fragment.self

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MainChangeViewHelper : IChangeViewHelper, LifecycleEventObserver {
    private var bottomMenu: View? = null
    private var curBottomMenuAnim: ValueAnimator? = null
    private var pendingBottomMenuAnim: Runnable? = null
    private var bottomMenuIsShow = true

    /**
     * The margin is set to minus the animated value. For example, a 120 px menu at value 120 has
     * bottomMargin -120 and sits fully below.
     */
    private val bottomMenuAnim by lazy {
        ValueAnimator.AnimatorUpdateListener {
            bottomMenu?.apply {
                val value = it.animatedValue as? Float ?: return@apply
                val lp = (layoutParams as? LinearLayout.LayoutParams) ?: return@apply
                lp.bottomMargin = -value.toInt()
                layoutParams = lp
            }
        }
    }

    private fun startBottomMenuAnimate() {
        val bottomMenu = bottomMenu ?: return
        pendingBottomMenuAnim?.let { bottomMenu.removeCallbacks(it) }
        bottomMenu.post(Runnable {
            tryCancelBottomAnimate()
            // Showing animates from the height down to 0, and hiding animates from 0 up to the
            // height. The height is read inside the posted runnable, after layout.
            val startValue = if (bottomMenuIsShow) bottomMenu.height.toFloat() else 0f
            val endValue = if (!bottomMenuIsShow) bottomMenu.height.toFloat() else 0f
            ValueAnimator.ofFloat(startValue, endValue).apply {
                duration = BOTTOM_MENU_ANIMATION_TIME
                interpolator = AccelerateInterpolator()
                addUpdateListener(bottomMenuAnim)
                start()
                curBottomMenuAnim = this
            }
        }.also { pendingBottomMenuAnim = it })
    }

    private fun tryCancelBottomAnimate() {
        curBottomMenuAnim?.apply {
            // end() jumps to the final margin before cancel(), so an interrupted animation never
            // leaves the menu half-moved.
            end()
            cancel()
            removeUpdateListener(bottomMenuAnim)
        }
    }

    override fun changeBottomState(isShow: Boolean) {
        // xor drops requests that match the current state, so repeated calls start no animation.
        if (bottomMenuIsShow xor isShow) {
            bottomMenuIsShow = isShow
            startBottomMenuAnimate()
        }
    }

    override fun getBottomMenuState() = bottomMenuIsShow

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Stops the animation and any pending start so it no longer changes the menu after destroy.
            Lifecycle.Event.ON_DESTROY -> {
                pendingBottomMenuAnim?.let { bottomMenu?.removeCallbacks(it) }
                tryCancelBottomAnimate()
            }
            else -> {}
        }
    }

    override fun setBottomMenu(bottomMenu: View?) {
        this.bottomMenu = bottomMenu
    }

    override fun setXorBottomMenuState() {
        changeBottomState(bottomMenuIsShow.not())
    }

    companion object {
        /**
         * The duration is in milliseconds. It is a companion var, so it is shared by every
         * instance.
         */
        var BOTTOM_MENU_ANIMATION_TIME = 100L
    }
}
