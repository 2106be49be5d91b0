/*
 * Runnable that sets the HDR cover's play/pause icon to GONE, removing it from layout.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

class HideSecondViewRunnable implements Runnable {

    final HdrCover hdrCover;

    HideSecondViewRunnable(HdrCover hdrCover) {
        this.hdrCover = hdrCover;
    }

    public void run() {
        hdrCover.playPauseIcon.setVisibility(View.GONE);
    }
}
