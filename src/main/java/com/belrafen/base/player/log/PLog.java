package com.belrafen.base.player.log;

import android.util.Log;

/**
 * The player library's log, to android.util.Log.
 */
public class PLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
