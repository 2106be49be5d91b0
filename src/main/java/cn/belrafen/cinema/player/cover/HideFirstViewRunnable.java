/*
 * Runnable that sets the HDR cover's enjoying-HDR text to GONE, removing it from layout.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

class HideFirstViewRunnable implements Runnable {

    final HdrCover hdrCover;

    HideFirstViewRunnable(HdrCover hdrCover) {
        this.hdrCover = hdrCover;
    }

    public void run() {
        hdrCover.enjoyingHdrText.setVisibility(View.GONE);
    }
}
