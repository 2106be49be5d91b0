/*
 * Marks the swipe menu as expanded once its open animation ends. A cancelled animation also
 * reaches onAnimationEnd, so the flag is set then too.
 */
package cn.belrafen.cinema.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuOpenAnimListener extends AnimatorListenerAdapter {

    final SwipeMenuView swipeMenuView;

    SwipeMenuOpenAnimListener( SwipeMenuView swipeMenuView ) {
        this.swipeMenuView = swipeMenuView;
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        swipeMenuView.expanded = true;
    }
}
