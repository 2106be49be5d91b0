/*
 * Animation callbacks that hide a BottomControlLinearLayout and then tell that layout's optional
 * animationEndListener when the hide animation has finished.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class BottomControlHideListener implements Animation.AnimationListener {
    final BottomControlLinearLayout owner;

    BottomControlHideListener(BottomControlLinearLayout bottomControlRelativeLayout) {
        this.owner = bottomControlRelativeLayout;
    }

    @Override public void onAnimationStart(Animation animation) {
        // The layout goes GONE as soon as the animation starts, not when it ends.
        owner.setVisibility(View.GONE);
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }

    @Override public void onAnimationEnd(Animation animation) {
        // The end listener is optional and runs before the animation is cleared.
        if (owner.animationEndListener != null) {
            owner.animationEndListener.animationEnd();
        }
        owner.clearAnimation();
    }
}
