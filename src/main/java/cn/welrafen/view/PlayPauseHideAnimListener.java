/*
 * Lets the hide animation play on the still-visible PlayPauseAnimView, then at the end clears the
 * animation and sets the view to GONE.
 */
package cn.welrafen.view;

import android.view.View;
import android.view.animation.Animation;

class PlayPauseHideAnimListener implements Animation.AnimationListener {
    final PlayPauseAnimView view;

    PlayPauseHideAnimListener(PlayPauseAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared before the view is hidden, so no animation is left attached for
        // the next time the view is shown.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
