/*
 * Animation callbacks for hiding the top control layout.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 顶部隐藏动画监听
 */

class TopControlHideAnimListener implements Animation.AnimationListener {
    private final TopControlRelativeLayout layout;

    TopControlHideAnimListener(TopControlRelativeLayout topControlRelativeLayout) {
        layout = topControlRelativeLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Set GONE as the hide animation starts, not when it ends.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detaches the finished animation, so the layout's getAnimation() returns null again.
        layout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
