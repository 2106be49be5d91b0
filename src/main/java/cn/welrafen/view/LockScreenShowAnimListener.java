/*
 * Makes its view VISIBLE when the animation starts, since a GONE view draws nothing, and clears
 * the animation from the view when it ends.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class LockScreenShowAnimListener implements Animation.AnimationListener {
    final View view;

    LockScreenShowAnimListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
