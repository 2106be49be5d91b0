/*
 * Exit button handler: releases the player first and then finishes HorizontalActivityNewPlayer, so
 * playback stops before the activity closes.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

class NewPlayerExitClickListener implements View.OnClickListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void onClick(View v) {
        player.closePlayerAndRelease();
        player.finish();
    }

    NewPlayerExitClickListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
