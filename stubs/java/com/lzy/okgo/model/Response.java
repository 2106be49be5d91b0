// Stands in for OkGo 3's Response: the converted body of a finished request, or the error that ended it.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final int code;

    private Response(T body, Throwable exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null, 200);
    }

    public static <T> Response<T> error(Throwable exception) {
        return error(-1, exception);
    }

    /** An error answered with this HTTP status (-1 when no answer came). */
    public static <T> Response<T> error(int code, Throwable exception) {
        return new Response<>(null, exception, code);
    }

    public T body() {
        return body;
    }

    /** The HTTP status of the answer, -1 when the request got none. */
    public int code() {
        return code;
    }
}
