/*
 * An OkHttp interceptor that logs each response body at verbose level without consuming it, so
 * later stages can still read the body. The text is URL-decoded first, and the raw text is logged
 * when decoding fails.
 */
package com.belrafen.vcinemalibrary.utils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // peekBody copies at most 1048576 bytes and leaves the real body unread, so larger bodies
        // appear cut short in the log.
        ResponseBody body = response.peekBody(1024 * 1024);
        String text = body.string();
        try {
            // URLDecoder turns "+" into spaces and decodes %xx escapes; a malformed escape throws
            // IllegalArgumentException, which leads to the raw-text branch.
            PkLog.v("HTTP-LOG-----", URLDecoder.decode(text, "utf-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            PkLog.v("HTTP-LOG-----", text);
        }
        return response;
    }

}
