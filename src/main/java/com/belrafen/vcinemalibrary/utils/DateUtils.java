package com.belrafen.vcinemalibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts on the server's clock.
 */
public class DateUtils {

    /**
     * Now (server clock) as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(DateTools.getServerVerifyTimeMillis()));
    }
}
