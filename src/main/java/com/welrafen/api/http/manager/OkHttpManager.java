package com.welrafen.api.http.manager;

import android.util.Log;

import com.welrafen.api.http.config.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The one OkHttp client of the comment service; HttpConfig's headers interceptor signs each
 * request. With HttpConfig.OPEN_HTTP_LOG (as set when the
 * client is built) requests and responses are logged.
 */
public class OkHttpManager {

    private static volatile OkHttpManager instance;

    private final OkHttpClient okHttpClient;

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    private OkHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(HttpConfig.getHeadersInterceptor());
        if (HttpConfig.OPEN_HTTP_LOG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("HttpLogDetail", message));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
