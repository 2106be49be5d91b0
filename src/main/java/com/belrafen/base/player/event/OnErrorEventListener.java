package com.belrafen.base.player.event;

import android.os.Bundle;

/**
 * Player errors (codes -88xxx).
 */
public interface OnErrorEventListener {
    void onErrorEvent(int eventCode, Bundle bundle);
}
