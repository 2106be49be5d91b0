/*
 * Builds one Retrofit instance in the constructor. It shares OkHttpManager's OkHttpClient, uses
 * HttpConfig's base URL, the local GsonConverterFactory and the RxJava2 call adapter. getApi then
 * returns the generated proxy for the given interface type, so each manager holds one ready API
 * object.
 */
package com.welrafen.api.http.manager;

import com.welrafen.api.http.callback.converter.GsonConverterFactory;
import com.welrafen.api.http.config.HttpConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/*retrofit 的管理器
* */
public class RetrofitManager<T> {
    private T mApi;
    private Class<T> clazz;

    public RetrofitManager(Class<T> clazz) {
        this.clazz = clazz;
        initRetrofit();
    }

    private void initRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(OkHttpManager.getInstance().getOkHttpClient())
                .baseUrl(HttpConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()) // use rxjava2
                .build();
        // Retrofit throws IllegalArgumentException here if clazz is not an interface, so the
        // failure surfaces in the constructor.
        mApi = retrofit.create(clazz);
    }

    public T getApi() {
        return mApi;
    }
}
