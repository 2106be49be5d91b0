package com.belrafen.base.player.receiver;

import android.os.Bundle;

/**
 * The receivers of one player, with values they share.
 */
public interface IReceiverGroup {

    /**
     * Told each change of a shared value.
     */
    interface OnGroupValueUpdateListener {
        /** The keys this listener is told about. */
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }

    GroupValue getGroupValue();

    PlayerStateGetter getPlayerStateGetter();

    /** Hands an event from the sender to the other receivers and to the group's listener. */
    void dispatchReceiverEvent(IReceiver sender, int eventCode, Bundle bundle);
}
