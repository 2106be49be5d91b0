package com.belrafen.vcinemalibrary.utils;

import cn.belrafen.base.util_lib.ServerDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time on the server's clock (one offset, kept by ServerDateUtils), date texts and day counts.
 */
public class DateTools {

    private static final String TAG = "DateTools";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Measures the local clock against a server timestamp (milliseconds, as text).
     */
    public static void verifyServerTime(String serverTimestamp) {
        ServerDateUtils.INSTANCE.verifyServerTime(serverTimestamp);
    }

    /**
     * Now in milliseconds on the server's clock.
     */
    public static long getServerVerifyTimeMillis() {
        return ServerDateUtils.INSTANCE.getServerTime();
    }

    /**
     * Now in milliseconds on this device's clock.
     */
    public static long getSystemTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The server time the given number of days from now, in milliseconds.
     */
    public static long getFetureDate(int days) {
        return getServerVerifyTimeMillis() + days * DAY_MILLIS;
    }

    public static String longToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The time cut to the precision of the pattern (e.g. "yyyy.MM.dd" gives the day's start).
     */
    public static Date longToDate(long time, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.parse(format.format(new Date(time)));
    }

    /**
     * Whole calendar days from the first date to the second (negative when the second is
     * earlier).
     */
    public static int getDataDayDiffCount(Date from, Date to) {
        return (int) (dayNumber(to) - dayNumber(from));
    }

    /**
     * Whole days from today (server clock) to the given "yyyy.MM.dd" date; Integer.MIN_VALUE
     * when the text is no such date.
     */
    public static int getDataDayDiffCount(String endDate) {
        try {
            Date end = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).parse(endDate);
            return getDataDayDiffCount(new Date(getServerVerifyTimeMillis()), end);
        } catch (ParseException | NullPointerException e) {
            PkLog.e(TAG, "getDataDayDiffCount: bad date " + endDate);
            return Integer.MIN_VALUE;
        }
    }

    private static long dayNumber(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long local = date.getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(local, DAY_MILLIS);
    }
}
