/*
 * Creates a Retrofit proxy of the given interface with Gson conversion. It uses the supplied
 * client, or the shared OkHttpInstance client when that is null.
 */
package com.valtarel.sdk.base.net

import com.belrafen.base.library.http.converter.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitApiInstance<T>(
    private val clazz: Class<T>,
    baseUrl: String,
    client: OkHttpClient? = null,
) {
    val api =Retrofit.Builder()
        .client(client ?: OkHttpInstance.mOkHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(clazz)

}
