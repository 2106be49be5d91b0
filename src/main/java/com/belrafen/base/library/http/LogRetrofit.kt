/*
 * Wraps one Retrofit service, built eagerly in the constructor on OkHttpWebviewInstance's client
 * rather than OkHttpInstance's, with Gson conversion plus RxJava2 and coroutine call adapters.
 * Retrofit tries these adapters in the order they were added.
 */
package com.belrafen.base.library.http

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.belrafen.base.library.http.converter.GsonConverterFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class LogRetrofit<T>(
    private val clazz: Class<T>,
    baseUrl: String
) {
    private val api: T = Retrofit.Builder().client(OkHttpWebviewInstance.mOkHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()
        .create(clazz)

    fun getApi(): T {
        return api
    }
}
