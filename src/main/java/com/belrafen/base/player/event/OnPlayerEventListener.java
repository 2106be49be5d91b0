package com.belrafen.base.player.event;

import android.os.Bundle;

/**
 * Player events (codes -99xxx, e.g. -99018 prepared, -99016 complete), and the data provider's
 * (-77xxx).
 */
public interface OnPlayerEventListener {
    void onPlayerEvent(int eventCode, Bundle bundle);
}
