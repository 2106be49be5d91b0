package com.belrafen.base.library.http.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 请求参数 refresh_status 为 1 时先读本地缓存：命中则返回缓存，并在响应头加 isFromCache: true
 * （调用方随后以 refresh_status 0 再请求一次最新数据）；未命中、为 0 或没有该参数时走网络。
 */
class RefreshStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.url().queryParameter("refresh_status") != "1") {
            return chain.proceed(request)
        }
        // FORCE_CACHE never goes to the network: without a cached copy OkHttp answers 504.
        val cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
        if (cached.isSuccessful) {
            return cached.newBuilder().header("isFromCache", "true").build()
        }
        cached.close()
        return chain.proceed(request)
    }
}
