// Stand-in for ExoPlayer 2.9's PlaybackParameters (not served at that version). Only the speed is
// used (the stand-in player has no audio to pitch).
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
    }
}
