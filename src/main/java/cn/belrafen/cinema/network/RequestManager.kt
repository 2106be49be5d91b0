/*
 * Creates a Retrofit service of reified type T from OkHttpRequestClient's Retrofit on each call.
 */
package cn.belrafen.cinema.network

import com.belrafen.vcinemalibrary.request.OkHttpRequestClient

object RequestManagerKt {

    @JvmStatic
    inline fun <reified T> getRequest(): T {
        val retrofitUtil = OkHttpRequestClient.getRetrofit()
        return retrofitUtil.create(T::class.java)
    }
}
