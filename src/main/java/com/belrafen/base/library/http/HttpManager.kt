/*
 * Collects extra OkHttp interceptors in two lazily created lists, builds Retrofit service objects,
 * and cancels calls on OkHttpInstance's client by tag. The lists are read once, when
 * OkHttpInstance initializes, so additions made after that never reach that client.
 */
@file:JvmName("HttpManagerKt")

package com.belrafen.base.library.http

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import kotlin.jvm.JvmOverloads
import com.belrafen.base.library.util.SingleThreadExecutor

class HttpManager {
    companion object {
        val TAG = "HttpManager"
        internal var mInterceptors: MutableList<Interceptor>? = null
        internal var mNetWorkInterceptors: MutableList<Interceptor>? = null

        /**
         * Creates the list on first use and appends to it, so an interceptor added twice appears
         * twice. Returns the companion so calls can be chained.
         */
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
            return RetrofitApiInstance(clazz, baseUrl, client).api
        }
    }
}

/**
 * Hands the work to SingleThreadExecutor, which cancels each running or queued call on
 * OkHttpInstance's client whose request tag equals tag. Calls on other clients, such as
 * LogRetrofit's, are not affected.
 */
fun cancelRequest(tag: Any) {
    SingleThreadExecutor.submit {
        val mOkHttpClient = OkHttpInstance.mOkHttpClient
        val runningCalls = mOkHttpClient.dispatcher().runningCalls()
        val queuedCalls = mOkHttpClient.dispatcher().queuedCalls()
        for (call in runningCalls) {
            if (call.request().tag() == tag) {
                call.cancel()
            }
        }
        for (call in queuedCalls) {
            if (call.request().tag() == tag) {
                call.cancel()
            }
        }
    }
}
