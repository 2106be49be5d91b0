/*
 * Animation callbacks for showing a ScreenShotAnimView: the content and the view itself become
 * visible together when the animation starts.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class ScreenShotAnimShowListener implements Animation.AnimationListener{
    final ScreenShotAnimView owner;

    ScreenShotAnimShowListener(ScreenShotAnimView pumpkinVideoBottomControlView) {
        this.owner = pumpkinVideoBottomControlView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Content is made visible before its container so both appear in the same frame.
        owner.contentView.setVisibility(View.VISIBLE);
        owner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.clearAnimation() ;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
