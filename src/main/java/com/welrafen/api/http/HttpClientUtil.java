/*
 * Sends network calls for the app through two paths that share one OkHttp client. The two static
 * helpers build an OkHttp GET or form-encoded POST and enqueue it asynchronously, storing the URL
 * on the callback first. getApiServer instead returns a Retrofit proxy for ApiServer, reused until
 * HttpConfig.CONNECT_TYPE changes. Every OkHttp call takes its client from the OkHttpManager
 * singleton.
 */
package com.welrafen.api.http;

import com.welrafen.api.http.api.ApiServer;
import com.welrafen.api.http.callback.okhttp.BaseOkhttpCallBack;
import com.welrafen.api.http.config.HttpConfig;
import com.welrafen.api.http.config.RetrofitCacheEntity;
import com.welrafen.api.http.manager.OkHttpManager;
import com.welrafen.api.http.manager.RetrofitManager;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * description: 目前apiServer连接的服务器，要根据测试生产环境切换
 */
public class HttpClientUtil {

    /**
     * Last built ApiServer paired with the connect type it was built for; it is replaced whenever
     * getApiServer sees a different type.
     */
    private static RetrofitCacheEntity retrofitCacheEntity;

    /**
     * Get方式请求
     */
    public static void doGetHttpClient(String url, BaseOkhttpCallBack callBack) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        // setUrl returns the same callback, so the URL is set before enqueue; enqueue returns at
        // once and the result reaches the callback on an OkHttp worker thread.
        getOkhttpClient().newCall(request).enqueue(callBack.setUrl(url));
    }

    /**
     * Post方式请求
     */
    public static void doPostHttpClient(String url, Map<String, String> paramsMap, BaseOkhttpCallBack callBack) {
        FormBody.Builder tempBuilder = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's own iteration order.
        for (String key : paramsMap.keySet()) {
            //追加表单信息
            tempBuilder.add(key, paramsMap.get(key));
        }
        Request request = new Request.Builder().url(url).post(tempBuilder.build()).build();
        getOkhttpClient().newCall(request)
                .enqueue(callBack.setUrl(url));
    }

    /**
     * Retrofit的方式使用，按连接类型缓存ApiServer
     */
    public static ApiServer getApiServer() {
        int connectType = HttpConfig.CONNECT_TYPE;
        // Example: cache built for type 1, CONNECT_TYPE now 2, so the check misses and a new proxy
        // is built and cached under 2.
        if (retrofitCacheEntity != null && retrofitCacheEntity.getConnectType() == connectType) {
            return retrofitCacheEntity.getApiServer();
        }

        ApiServer api = (ApiServer) new RetrofitManager<>(ApiServer.class).getApi();
        retrofitCacheEntity =
                new RetrofitCacheEntity(connectType, api);
        return api;
    }

    /**
     * okhttp的client
     */
    public static OkHttpClient getOkhttpClient() {
        // Going through the singleton each time means every request shares one client and its
        // connection pool.
        return OkHttpManager.getInstance().getOkHttpClient();
    }
}
