package com.valtarel.sdk.base.net

import okhttp3.OkHttpClient

class HttpManager {

    companion object {
        /**
         * Gives Java a two-argument overload. Without a client, the shared OkHttpInstance client
         * is used.
         */
        @JvmOverloads
        fun <T> getRetrofitInstance(
            clazz: Class<T>,
            baseUrl: String, client: OkHttpClient? = null
        ): T {
            return RetrofitApiInstance(clazz, baseUrl, client).api
        }
    }
}
