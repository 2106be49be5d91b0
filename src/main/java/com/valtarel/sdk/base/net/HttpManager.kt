/*
 * Builds Retrofit service proxies, with a new instance on each getRetrofitInstance call. It also
 * keeps one Request service bound to InfoManager.apiBaseUrl and the shared OkHttp client.
 */
@file:JvmName("HttpManagerKt")

package com.valtarel.sdk.base.net

import okhttp3.OkHttpClient
import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.api.Request

class HttpManager {

    companion object {
        @JvmOverloads
        fun <T> getRetrofitInstance(
            clazz: Class<T>,
            baseUrl: String, client: OkHttpClient? = null
        ): T {
            return RetrofitApiInstance(clazz, baseUrl, client).api
        }
    }
}

fun getApiServiceInstance(): Request = apiService

/**
 * Created when this file's class first initializes, so InfoManager.apiBaseUrl must be set before
 * getApiServiceInstance is first called.
 */
private val apiService = HttpManager.getRetrofitInstance(
    Request::class.java,
    InfoManager.apiBaseUrl
)
