/*
 * Animation callbacks for showing a BottomControlLinearLayout: the view becomes visible when the
 * animation starts and the animation is cleared when it ends.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class BottomControlShowListener implements Animation.AnimationListener {
    final BottomControlLinearLayout owner;

    BottomControlShowListener(BottomControlLinearLayout bottomControlRelativeLayout) {
        this.owner = bottomControlRelativeLayout;
    }

    @Override public void onAnimationStart(Animation animation) {
        owner.setVisibility(View.VISIBLE);
    }

    @Override public void onAnimationRepeat(Animation animation) {

    }

    @Override public void onAnimationEnd(Animation animation) {
        // Clearing the animation lets later checks on getAnimation() see that no animation is
        // running.
        owner.clearAnimation();
    }
}
