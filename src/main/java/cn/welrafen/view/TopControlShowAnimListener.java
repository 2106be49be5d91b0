/*
 * Animation callbacks for showing the top control layout.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 顶部显示动画监听
 */

class TopControlShowAnimListener implements Animation.AnimationListener{

    private final TopControlRelativeLayout layout;

    TopControlShowAnimListener(TopControlRelativeLayout topControlRelativeLayout) {
        layout = topControlRelativeLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set at the start, so the layout appears while it animates.
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.clearAnimation();
        // Cleared only once the show animation ends, so showRequested stays true while it runs.
        layout.showRequested = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
