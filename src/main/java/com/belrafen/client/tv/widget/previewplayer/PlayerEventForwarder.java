/*
 * Receives general player events and passes each code and bundle unchanged to handlePlayerEvent on
 * the UsualPlayer given at construction, keeping that handling inside the player.
 */
package com.belrafen.client.tv.widget.previewplayer;

import android.os.Bundle;

import cn.belrafen.cinema.player.UsualPlayer;

import com.belrafen.base.player.event.OnPlayerEventListener;

import org.jetbrains.annotations.Nullable;

public final class PlayerEventForwarder implements OnPlayerEventListener {

    final UsualPlayer player;

    public PlayerEventForwarder(UsualPlayer player) {
        this.player = player;
    }


    @Override
    public final void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
        this.player.handlePlayerEvent(eventCode, bundle);
    }
}
