/*
 * Scrolls the swipe menu horizontally to each frame's animated x, with y fixed at 0. The animator
 * must yield Integer values, as ValueAnimator.ofInt does, because a Float fails the cast.
 */
package cn.belrafen.cinema.view;

import android.animation.ValueAnimator;

class SwipeMenuScrollListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeMenuView swipeMenuView;

    SwipeMenuScrollListener( SwipeMenuView swipeMenuView ) {
        this.swipeMenuView = swipeMenuView;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator animation ) {
        int scrollTo = (int) animation.getAnimatedValue();
        swipeMenuView.scrollTo( scrollTo, 0 );
    }
}
