/*
 * Tells the horizontal cover's state listener that the bottom control bar is no longer visible
 * once its animation ends. If no listener is set, nothing is reported.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.view.BottomControlLinearLayout;

class BottomVisibilityAnimationListener implements BottomControlLinearLayout.OnAnimationEndListener {

    final HorizontalStateCover horizontalCover;

    BottomVisibilityAnimationListener(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void animationEnd() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.bottomIsVisible(false);
        }
    }
}
