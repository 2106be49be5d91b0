/*
 * Static flags shared across the package; PageLoadPlugin sets foreground on app foreground and
 * background events.
 */
package com.ali.telescope.internal.plugins.pageload;

public class PageLoadState {
    static boolean enabled = true;
    static long lastPageTime = -1;
    static long lastLoadTime = -1;
    static short sessionId = 0;
    static String[] pageNames;
    static boolean foreground;
}
