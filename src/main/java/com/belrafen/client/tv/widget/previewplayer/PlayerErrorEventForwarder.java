/*
 * Receives player error events and passes each code and bundle unchanged to handleErrorEvent on
 * the UsualPlayer given at construction, so that player handles its own errors.
 */
package com.belrafen.client.tv.widget.previewplayer;

import android.os.Bundle;

import cn.belrafen.cinema.player.UsualPlayer;

import com.belrafen.base.player.event.OnErrorEventListener;

import org.jetbrains.annotations.Nullable;

public final class PlayerErrorEventForwarder implements OnErrorEventListener {

    final UsualPlayer player;

    public PlayerErrorEventForwarder(UsualPlayer player) {
        this.player = player;
    }



    @Override
    public final void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
        this.player.handleErrorEvent(eventCode, bundle);
    }
}
