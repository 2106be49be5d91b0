/*
 * Runtime exception carrying a backend error code alongside the message, thrown by the Retrofit
 * response converter.
 */
package com.welrafen.api.http.callback.converter;

public class ApiException extends RuntimeException {

    private String errorCode;

    public ApiException(String code, String msg) {
        super(msg);
        this.errorCode = code;
    }

    /**
     * not null
     */
    public String getErrorCode() {
        // A null code becomes an empty string, so callers can compare it without a null check.
        return errorCode == null ? "" : errorCode;
    }
}
