/*
 * An animation listener that sets its view to GONE as soon as the animation starts, and clears the
 * animation from the view when it ends.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class LockScreenHideAnimListener implements Animation.AnimationListener {
    final View view;

    LockScreenHideAnimListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
