/*
 * Provides Retrofit instances over one shared OkHttpClient that is created lazily from
 * OkHttpInstance. Whichever initOkhttp overload runs first fixes the client for the rest of the
 * process. A caller that needs an extra interceptor must therefore call the two-argument form
 * before any Retrofit getter. Each getter builds a new Retrofit per call and reads its base URL
 * from ApiControl at that moment, so ApiControl must already have had a checkout method applied.
 */
package com.belrafen.vcinemalibrary.request;

import okhttp3.Interceptor;
import com.belrafen.base.library.http.OkHttpInstance;
import com.belrafen.base.library.http.converter.GsonConverterFactory;
import com.belrafen.vcinemalibrary.utils.PkLog;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Des :  OkHttp的client,单例模式，只需初始化一次
 */
public class OkHttpRequestClient {

    private static final String TAG = OkHttpRequestClient.class.getSimpleName();
    /**
     * Assigned once and never replaced, so every Retrofit built here shares it.
     */
    private static OkHttpClient okHttpClient;

    /**版本号*/
    public static final String API_VERSION = "5.1.9";

    /** The API environment chosen at start: 0 development, 1 beta, 2 release. */
    public static int HOST = 0;

    /** The device ids the app read at start (OAID, IMEI, Android id). */
    public static String oaid;
    public static String imei;
    public static String androidId;

    public static void setParams(String oaid, String imei, String androidId) {
        OkHttpRequestClient.oaid = oaid;
        OkHttpRequestClient.imei = imei;
        OkHttpRequestClient.androidId = androidId;
    }

    public static Retrofit getRetrofit() {
        PkLog.d(TAG, "BASE_URL = " + getBaseUrl());
        initOkhttp();
        // 创建retrofit实例，数据转换，并为创建网络请求接口实例做准备
        Retrofit retrofit = new Retrofit.Builder().
                client(okHttpClient).
                baseUrl(getBaseUrl()).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                build();
        return retrofit;
    }
    /**
     * Has no converter or call adapter, so its services can use only Retrofit's built-in body
     * types and Call return types.
     */
    public static Retrofit getAliLogRetrofit(){
        initOkhttp();
        // 创建retrofit实例，数据转换，并为创建网络请求接口实例做准备
        Retrofit retrofit = new Retrofit.Builder().
                client(okHttpClient).
                baseUrl(getAliLogUrl()).
                build();
        return retrofit;
    }
    /**
     * 获取请求域名的函数
     * @return 请求的域名
     */
    public static String getBaseUrl(){
        return ApiControl.HTTP_SERVER;
    }

    public static String getAliLogUrl(){

        PkLog.d("ali_pumpkin_log_tag","请求域名：" + ApiControl.SLS_LOG);

        return ApiControl.SLS_LOG;
    }


    public static void initOkhttp(){
        // Exceptions from building the shared client are printed and swallowed. That leaves
        // okHttpClient null for the Retrofit builder that follows.
        try {
            if (okHttpClient == null) {
                okHttpClient = OkHttpInstance.INSTANCE.getMOkHttpClient();
                PkLog.d("zmq","mOkHttpClient is null 0");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The shared client with one more interceptor (the splash adds its request-time logger); it
     * takes effect only when the client has not been built yet. from names the caller in the log.
     */
    public static void initOkhttp(Interceptor interceptor, String from) {
        PkLog.d(TAG, "initOkhttp from " + from);
        try {
            if (okHttpClient == null) {
                // newBuilder starts from the shared instance's settings, so the result keeps its
                // existing interceptors and adds this one after them.
                okHttpClient = OkHttpInstance.INSTANCE.getMOkHttpClient().newBuilder().addInterceptor(interceptor).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Retrofit getSplashRetrofit() {
        initOkhttp();
        // Same configuration as getRetrofit, minus the base-URL log line.
        Retrofit retrofit = new Retrofit.Builder().
                client(okHttpClient).
                baseUrl(getBaseUrl()).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        return retrofit;
    }
}
