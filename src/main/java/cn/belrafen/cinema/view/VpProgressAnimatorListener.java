/*
 * Copies each frame's animated value into the progress view's progress field and redraws the view.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;

class VpProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final VpProgressView vpProgressView;

    VpProgressAnimatorListener( VpProgressView vpProgressView ) {
        this.vpProgressView = vpProgressView;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        // The value goes through its string form, so it must print as a whole number. A value such
        // as 12.5 makes Integer.valueOf throw.
        int duration = Integer.valueOf( String.valueOf( animation.getAnimatedValue() ) );
        vpProgressView.progress = duration;
        vpProgressView.invalidate();
    }
}
