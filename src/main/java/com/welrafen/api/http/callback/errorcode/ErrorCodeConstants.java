/*
 * String codes compared against the backend's error_code field or reported to callbacks. Each is a
 * String because responses carry codes as JSON strings and they are compared by text.
 */
package com.welrafen.api.http.callback.errorcode;

/**
 * description: 常量
 */
public class ErrorCodeConstants {

    /**
     * These three are produced locally by BaseOkhttpCallBack, for a connection failure, a missing
     * entity or code, and unparsable JSON.
     */
    public static final String CONNECT_ERROR = "-1";
    public static final String REQUEST_GET_NULL = "-2";
    public static final String REQUEST_FORMAT_ERROR = "-3";

    public static final String LOGIN_INFO_INVALID = "25009";

    /**
     * Same literal that BaseOkhttpCallBack.isRightCode compares against.
     */
    public static final String SUCCESS_CODE = "0";
    public static final String PHONE_CODE_ERROR = "25007";
    public static final String VERIFY_FAIL = "10777";
    public static final String PHONE_IS_NULL = "25012";
    public static final String PHONE_LAWLESSNESS = "25016";
    public static final String VIP_OVER = "99999";
    public static final String SESSION_FAIL = "50007";
    public static final String REFRESH_SESSION_ERROR = "50008";
    public static final String OPERATE_OFTEN = "25017";
    public static final String SYSTEM_ERROR = "10999";
    /**
     * Both pass GsonResponseBodyConverter.doNotGoError, so responses with either code still reach
     * the adapter as success.
     */
    public static final String OVERSEAS = "122501000000";
    public static final String OVERSEAS_RENEW = "120301800001";

    public static final String OVERSEAS_ERROR = "31001";

    public static final String NO_MOVIE = "17003";

}
