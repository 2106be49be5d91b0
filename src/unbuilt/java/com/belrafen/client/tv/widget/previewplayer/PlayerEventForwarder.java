package com.belrafen.client.tv.widget.previewplayer;

import android.os.Bundle;

import com.belrafen.base.player.event.OnPlayerEventListener;

import org.jetbrains.annotations.Nullable;

/**
 * Passes every player event, including a null bundle, straight to UsualPlayer.handlePlayerEvent.
 */
final class PlayerEventForwarder implements OnPlayerEventListener {

    final UsualPlayer player;

    PlayerEventForwarder(UsualPlayer player) {
        this.player = player;
    }


    @Override
    public final void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        this.player.handlePlayerEvent(eventCode, bundle);
    }
}
