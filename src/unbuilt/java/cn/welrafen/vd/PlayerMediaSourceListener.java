package cn.welrafen.vd;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

/**
 * Media source events of PumpkinExoPlayer; the player keeps one but attaches it to no source, so
 * it handles no event.
 */
class PlayerMediaSourceListener implements MediaSourceEventListener {
    final PumpkinExoPlayer player;

    PlayerMediaSourceListener(PumpkinExoPlayer player) {
        this.player = player;
    }
}
