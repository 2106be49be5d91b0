/*
 * Defines the three server connection types accepted by ConnectType.
 */
package com.welrafen.api.http.config;

import androidx.annotation.IntDef;

public class HttpConstant {
    /**
     * 定义网络类型
     */
    @IntDef({DEBUG_CONNECT, BETA_CONNECT, ON_LINE_CONNECT})
    public @interface ConnectType {
    }

    /**
     * debug
     */
    public static final int DEBUG_CONNECT = 1;
    /**
     * Chained so the values are 1, 2 and 3, which keeps them distinct for the IntDef check.
     */
    public static final int BETA_CONNECT = DEBUG_CONNECT + 1;
    public static final int ON_LINE_CONNECT = BETA_CONNECT + 1;
}
