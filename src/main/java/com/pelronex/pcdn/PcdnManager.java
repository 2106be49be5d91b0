// Stand-in for the P2P CDN (PCDN) accelerator: there is no PCDN network here, so the accelerator
// never starts, play addresses are handed back as they were given (the callers then play straight
// from the CDN) and every value read is the caller's default.
package com.pelronex.pcdn;

import android.content.Context;

/**
 * Accelerator for one module at a time ("vod" for playback, "down" for downloads): start it, turn
 * a CDN address into a local proxy address (http://127.0.0.1...), read a value such as "peer-id",
 * and exit.
 */
public class PcdnManager {

    /**
     * Not started (0 would mean started).
     */
    private static final int NOT_STARTED = -1;

    public static int start(Context context, String module, String token, String arg1, String arg2,
                            String arg3) {
        return NOT_STARTED;
    }

    /**
     * The address to play: without a running accelerator, the given address itself.
     */
    public static String PCDNAddress(String module, String url) {
        return url;
    }

    public static String PCDNGet(String module, String key, String defaultValue) {
        return defaultValue;
    }

    public static void exit(String module) {
    }
}
