package com.belrafen.base.player.player;

/**
 * A receiver implementing this is told the play progress about once a second while the player's
 * timer runs (see RelationAssist.setUseTimerProxy).
 */
public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
