/*
 * Callback for the end of the HDR cover's bottom-bar animation. It keeps the cover but takes no
 * action when the animation finishes.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.view.BottomControlLinearLayout;

class HdrBottomAnimationListener implements BottomControlLinearLayout.OnAnimationEndListener {

    final HdrCover hdrCover;

    HdrBottomAnimationListener(HdrCover hdrCover) {
        this.hdrCover = hdrCover;
    }

    @Override
    public void animationEnd() {
    }
}
