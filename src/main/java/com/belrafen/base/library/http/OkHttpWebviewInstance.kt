/*
 * Builds one shared OkHttpClient the first time the object is used. Hosts resolve through
 * PDnsImpl, and connect and read time out after 20 seconds. Requests pass through the header, cid
 * and user interceptors. Body-level logging is added only when openHttpLog is on.
 */
package com.belrafen.base.library.http

import android.util.Log

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.CidInterceptor
import com.belrafen.base.library.http.interceptor.HeaderInterceptor
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import com.belrafen.base.library.http.interceptor.PDnsImpl
import com.belrafen.base.library.http.interceptor.PdnsManager
import com.belrafen.base.library.http.interceptor.UserInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

object OkHttpWebviewInstance {
    var mOkHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()

        LogUtil.d(PdnsManager.TAG, "okhttp init")

        // 支持 pdns 动态解析
        builder.dns(PDnsImpl.INSTANCE)

        //设置连接超时
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS)

        //设置读取超时
        builder.readTimeout(20000, TimeUnit.MILLISECONDS)

        // 添加公共header
        builder.addInterceptor(HeaderInterceptor())

        // 添加cid
        builder.addInterceptor(CidInterceptor())

        // Application interceptors run in the order added, so HeaderInterceptor handles the
        // request before CidInterceptor and UserInterceptor do.
        builder.addInterceptor(UserInterceptor())

        // 添加日志拦截器
        if (NetLibrary.openHttpLog()) {
            val logInterceptor = HttpLoggingInterceptor { type, message ->
                Log.d("HttpLogDetail", "$type:--> $message")
            }.apply { level = HttpLoggingInterceptor.Level.BODY }
            // As a network interceptor it logs full bodies of the request as actually sent, after
            // the application interceptors have changed it.
            builder.addNetworkInterceptor(logInterceptor)
        }

        mOkHttpClient = builder.build()
    }
}
