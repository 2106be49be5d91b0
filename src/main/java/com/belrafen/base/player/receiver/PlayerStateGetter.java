package com.belrafen.base.player.receiver;

/**
 * Read access to the player for receivers. States: -2 destroyed, -1 error, 0 idle, 1 initialized,
 * 2 prepared, 3 started, 4 paused, 5 stopped, 6 playback completed.
 */
public interface PlayerStateGetter {
    int getState();

    int getCurrentPosition();

    int getDuration();

    boolean isBuffering();
}
