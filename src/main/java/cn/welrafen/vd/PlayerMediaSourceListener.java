package cn.welrafen.vd;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

/**
 * The player's listener for its media source's load events. The ExoPlayer stand-in's interface
 * declares no events, so there is nothing to handle.
 */
class PlayerMediaSourceListener implements MediaSourceEventListener {
    final PumpkinExoPlayer player;

    PlayerMediaSourceListener(PumpkinExoPlayer player) {
        this.player = player;
    }
}
