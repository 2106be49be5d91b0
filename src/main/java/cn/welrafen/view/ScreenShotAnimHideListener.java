/*
 * Animation callbacks for hiding a ScreenShotAnimView: the view goes GONE at the start, and at the
 * end the animation is cleared and its contentView is hidden as well.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class ScreenShotAnimHideListener implements Animation.AnimationListener {
    final ScreenShotAnimView owner;

    ScreenShotAnimHideListener(ScreenShotAnimView pumpkinVideoBottomControlView) {
        this.owner = pumpkinVideoBottomControlView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.clearAnimation();
        // The content is hidden only once the animation has ended, after the outer view was
        // already set GONE.
        owner.contentView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
