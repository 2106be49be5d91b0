// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the wall clock time used in reports (milliseconds).
package com.ali.telescope.util;

public class TimeUtil2 {
    public static long getTime() {
        return System.currentTimeMillis();
    }
}
