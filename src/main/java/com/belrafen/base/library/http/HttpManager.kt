package com.belrafen.base.library.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import kotlin.jvm.JvmOverloads

class HttpManager {
    companion object {
        val TAG = "HttpManager"
        internal var mInterceptors: MutableList<Interceptor>? = null
        internal var mNetWorkInterceptors: MutableList<Interceptor>? = null

        fun addInterceptor(interceptor: Interceptor): Companion {
            mInterceptors = (mInterceptors ?: mutableListOf()).let {
                it.add(interceptor)
                it
            }
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Companion {
            mNetWorkInterceptors = (mNetWorkInterceptors ?: mutableListOf()).let {
                it.add(interceptor)
                it
            }
            return this
        }

        @JvmOverloads
        fun <T : Any> getRetrofitInstance(
            clazz: Class<T>,
            baseUrl: String,
            client: OkHttpClient? = null
        ): T {
            return RetrofitApiInstance(clazz, baseUrl).api
        }
    }
}
