// Stand-in for ExoPlayer 2.9's ExoPlaybackException (not served at that version): the error
// handed to Player.EventListener.onPlayerError, with the error type the app reads.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public final int type;

    public ExoPlaybackException(int type, String message) {
        super(message);
        this.type = type;
    }
}
