package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.NetLibrary
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给请求加上当前用户 id 的请求头 user_id（未登录为 0）。请求自己带了 user_id 时不覆盖
 */
class UserInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("user_id") != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("user_id", NetLibrary.getUserId().toString()).build())
    }
}
