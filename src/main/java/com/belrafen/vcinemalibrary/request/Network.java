package com.belrafen.vcinemalibrary.request;

import com.belrafen.base.library.http.OkHttpInstance;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base URLs of the update, log and OAuth servers (as ApiControl chose them) and Retrofit
 * instances for a base URL.
 */
public class Network {

    /**
     * 0 for a development build, 1 for a release build (set at start).
     */
    public static int HOST = 0;

    /**
     * Which servers a development build uses: 0 and 1 are development servers, others online
     * (as ApiControl's environments).
     */
    public static int URL_ENVIRONMENT = ApiControl.ENVIRONMENT;

    /** Base URL of the app update service. */
    public static String getAppBaseUrl() {
        return ApiControl.HTTP_UPDATE_SERVER;
    }

    public static String getLogBaseUrl() {
        return ApiControl.POST_LOG;
    }

    public static String getOAuthUrl() {
        return ApiControl.OAUTH_BASE_URL;
    }

    /**
     * A Retrofit for the base URL: the app's OkHttp client, Gson bodies, RxJava2 calls.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .client(OkHttpInstance.INSTANCE.getMOkHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A Retrofit for the MQTT service's HTTP side, built like getRetrofit.
     */
    public static Retrofit getMqttRetrofit(String baseUrl) {
        return getRetrofit(baseUrl);
    }
}
