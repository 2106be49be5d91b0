package com.belrafen.base.player.receiver;

import android.os.Bundle;

/**
 * Something added to a player's receiver group under a key: it gets the player's events and the
 * other receivers' events, and may send its own.
 */
public interface IReceiver {

    /** Joins the group (called by the group when added). */
    void bindGroup(IReceiverGroup group);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);
}
