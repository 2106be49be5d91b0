/*
 * Handler that holds the HDR cover and adds no message handling of its own.
 */
package cn.belrafen.cinema.player.cover;

import android.os.Handler;

class HdrCoverHandler extends Handler {

    final HdrCover hdrCover;

    HdrCoverHandler(HdrCover hdrCover) {
        this.hdrCover = hdrCover;
    }
}
