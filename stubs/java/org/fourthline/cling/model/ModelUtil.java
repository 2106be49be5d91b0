// Stands in for Cling 2.1's ModelUtil time helpers: UPnP durations "H+:MM:SS[.F]" to and from seconds.
package org.fourthline.cling.model;

import java.util.Locale;

public class ModelUtil {

    /** Seconds of an "H+:MM:SS[.F]" time; 0 when empty or not a time (e.g. NOT_IMPLEMENTED). */
    public static long fromTimeString(String time) {
        if (time == null) {
            return 0;
        }
        String t = time.trim();
        int dot = t.indexOf('.');
        if (dot >= 0) {
            t = t.substring(0, dot);
        }
        String[] parts = t.split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "HH:MM:SS" of a number of seconds. */
    public static String toTimeString(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
