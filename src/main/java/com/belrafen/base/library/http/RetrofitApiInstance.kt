/*
 * Creates a Retrofit proxy for clazz once per instance, at construction. It uses the given
 * OkHttpClient or else OkHttpInstance.mOkHttpClient, with Gson conversion and both RxJava2 and
 * coroutine call adapters.
 */
package com.belrafen.base.library.http

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.belrafen.base.library.http.converter.GsonConverterFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitApiInstance<out T : Any>( private val clazz: Class<T>, baseUrl: String,
                                        client: OkHttpClient? = null) {
    val api: T = Retrofit.Builder()
            .client(client ?: OkHttpInstance.mOkHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(clazz)
}
