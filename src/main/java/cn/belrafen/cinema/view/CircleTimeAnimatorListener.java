/*
 * On each animation frame, reads the animated value as a percentage, turns it into the circle
 * timer's sweep angle and redraws the view.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;

class CircleTimeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CircleTimeView circleTimeView;

    CircleTimeAnimatorListener( CircleTimeView circleTimeView ) {
        this.circleTimeView = circleTimeView;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        float duration = Float.valueOf( String.valueOf( animation.getAnimatedValue() ) );
        // For example, 25 gives 90 degrees, and 33.3 gives 119.88, which is truncated to 119.
        circleTimeView.sweepAngle = ( int ) ( ( duration / 100 ) * 360 );
        circleTimeView.invalidate();
    }
}
