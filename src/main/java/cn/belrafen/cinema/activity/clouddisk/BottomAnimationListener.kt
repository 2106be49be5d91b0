/*
 * Passes the end of the bottom animation to the owning activity, which changes its top margin
 * depending on whether the animation ran forward or in reverse.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.animation.Animator

internal class BottomAnimationListener(activity: FriendCloudDiskActivity) : Animator.AnimatorListener {

    private val activity = activity


    override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
        super.onAnimationStart(animation, isReverse)
    }


    override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
        super.onAnimationEnd(animation, isReverse)
        // A reversed run ends by hiding the top margin, and a forward run ends by setting it.
        if(isReverse)
            activity.hideTopMargin()
        else
            activity.setTopMargin()
    }

    override fun onAnimationStart(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {


    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }
}
