/*
 * Each frame moves the swipe menu's horizontal scroll to the animated value and keeps y at 0. The
 * values must be Integers, or the unboxing cast throws ClassCastException.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;

class SwipeMenuScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeMenuView swipeMenuView;

    SwipeMenuScrollUpdateListener( SwipeMenuView swipeMenuView ) {
        this.swipeMenuView = swipeMenuView;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        int scrollTo = (int) animation.getAnimatedValue();
        swipeMenuView.scrollTo( scrollTo, 0 );
    }
}
