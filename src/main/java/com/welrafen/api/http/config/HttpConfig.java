package com.welrafen.api.http.config;

import com.belrafen.vcinemalibrary.request.BackendHost;
import com.welrafen.api.http.interceptor.HeadersInterceptor;

public class HttpConfig {

    public static boolean OPEN_HTTP_LOG=false;
    public static boolean PREVENT_GET_HTTP_DATA = true;
    /**
     * Which server set the client talks to (HttpConstant.ConnectType); the cached ApiServer is
     * rebuilt when it changes.
     */
    @HttpConstant.ConnectType
    public static int CONNECT_TYPE = HttpConstant.ON_LINE_CONNECT;
    /**
     * Empty until Builder.build() runs.
     */
    private static String BASE_URL="";

    static ErrorCodeListener errorCodeListener;
    public static ErrorCodeListener getErrorCodeListener() {
        return errorCodeListener;
    }

    static HeadersInterceptor headersInterceptor;
    public static HeadersInterceptor getHeadersInterceptor() {
        return headersInterceptor;
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    static void setBaseUrl(String baseUrl) {
        BASE_URL = BackendHost.of(baseUrl);
    }


    public interface ErrorCodeListener {
        void onErrorCodeArrival(String errorCode, String errorMsg);
    }


    public static class Builder {
        private boolean openHttpLog = false;
        private boolean preventGetHttpData = true;
        private String baseUrl="";
        private ErrorCodeListener errorCodeListener = null;
        private HeadersInterceptor headersInterceptor = null;

        /**
         * A null listener or interceptor fails here, because failure callbacks call the listener
         * without a null check and every request of the comment service is signed by the
         * interceptor; baseUrl is not checked.
         */
        public Builder(String baseUrl, ErrorCodeListener errorCodeListener, HeadersInterceptor headersInterceptor) {
            this.baseUrl = baseUrl;
            if (errorCodeListener == null || headersInterceptor == null)
                throw new NullPointerException("u must init errorCodeListener or headersInterceptor");
            this.errorCodeListener = errorCodeListener;
            this.headersInterceptor = headersInterceptor;
        }


        /**
         * Overwrites the static settings, so a later build() replaces an earlier one.
         */
        public void build() {
            OPEN_HTTP_LOG = openHttpLog;
            PREVENT_GET_HTTP_DATA = preventGetHttpData;
            setBaseUrl(baseUrl);
            HttpConfig.errorCodeListener = errorCodeListener;
            HttpConfig.headersInterceptor = headersInterceptor;
        }
    }


}
