package com.belrafen.base.player.receiver;

import android.os.Bundle;

/**
 * Events a receiver (cover) sends, e.g. a button tapped on it.
 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
