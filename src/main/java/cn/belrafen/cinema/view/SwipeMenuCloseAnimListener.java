/*
 * Marks the swipe menu as collapsed once its close animation ends. A cancelled animation also
 * reaches onAnimationEnd, so the flag is cleared then too.
 */
package cn.belrafen.cinema.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuCloseAnimListener extends AnimatorListenerAdapter {

    final SwipeMenuView swipeMenuView;

    SwipeMenuCloseAnimListener( SwipeMenuView swipeMenuView ) {
        this.swipeMenuView = swipeMenuView;
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        swipeMenuView.expanded = false;
    }
}
