// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the type codes of the reports.
package com.ali.telescope.internal.report;

public class ProtocolConstants {
    public static final short EVENT_ACTIVITY_CREATE = 1;
    public static final short EVENT_ACTIVITY_START = 2;
    public static final short EVENT_ACTIVITY_RESUME = 3;
    public static final short EVENT_ACTIVITY_PAUSE = 4;
    public static final short EVENT_ACTIVITY_STOP = 5;
    public static final short EVENT_ACTIVITY_DESOTRY = 6;
    public static final short EVENT_ACTIVITY_PAGE_OPEN = 7;
    public static final short EVENT_ACTIVITY_PAGE_LOAD_FINISH = 8;
    public static final short EVENT_ACTIVITY_OPEN_PREF = 9;
    public static final short EVENT_MAIN_THREAD_BLOCK = 10;
}
