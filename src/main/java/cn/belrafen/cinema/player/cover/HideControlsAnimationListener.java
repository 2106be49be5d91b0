/*
 * Used by the hide-controls task. When the bottom bar's hide animation ends, it reaches the cover
 * through that task and tells the state listener, if one is set, that the bottom is no longer
 * visible.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.view.BottomControlLinearLayout;

class HideControlsAnimationListener implements BottomControlLinearLayout.OnAnimationEndListener {

    final HideControlsRunnable hideControlsRunnable;

    HideControlsAnimationListener(HideControlsRunnable hideControlsRunnable) {
        this.hideControlsRunnable = hideControlsRunnable;
    }

    @Override
    public void animationEnd() {
        if (hideControlsRunnable.horizontalCover.onStateCoverListener != null) {
            hideControlsRunnable.horizontalCover.onStateCoverListener.bottomIsVisible(false);
        }
    }
}
