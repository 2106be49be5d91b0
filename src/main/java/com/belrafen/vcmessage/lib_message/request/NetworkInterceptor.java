package com.belrafen.vcmessage.lib_message.request;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that works with the client's disk cache: a GET reply for which the server
 * gave no caching rule of its own is marked cacheable for a minute, so a repeat of the same request
 * within that minute is answered from the cache. Replies that carry Cache-Control are left as sent.
 */
public class NetworkInterceptor implements Interceptor {

    private static final int MAX_AGE_SECONDS = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!"GET".equalsIgnoreCase(request.method()) || !response.isSuccessful()
                || response.header("Cache-Control") != null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE_SECONDS)
                .build();
    }
}
