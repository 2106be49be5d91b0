/*
 * Receives receiver events and passes each code and bundle unchanged to handleReceiverEvent on the
 * UsualPlayer given at construction, so that player reacts to its receivers' events.
 */
package com.belrafen.client.tv.widget.previewplayer;

import android.os.Bundle;

import cn.belrafen.cinema.player.UsualPlayer;

import com.belrafen.base.player.receiver.OnReceiverEventListener;

import org.jetbrains.annotations.Nullable;

public final class ReceiverEventForwarder implements OnReceiverEventListener {

    final UsualPlayer player;

    public ReceiverEventForwarder(UsualPlayer player) {
        this.player = player;
    }


    @Override
    public final void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
        this.player.handleReceiverEvent(eventCode, bundle);
    }
}
