/*
 * OkHttp interceptor that makes sure TokenManager holds a token before a request is sent, and
 * fetches a new one when a response carries the token-invalid error code. Listed URLs, the token
 * request itself and requests whose belrafen-notoken header is "true" skip these checks. Token
 * fetches are double-checked inside synchronized(this), so concurrent requests on one instance
 * trigger a single fetch.
 */
package com.belrafen.base.library.http.interceptor

import android.text.TextUtils

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.base.library.NetLibrary
import com.welrafen.api.http.callback.converter.ApiException
import com.belrafen.base.library.http.entity.BaseEntity
import com.belrafen.base.library.util.GsonInstance

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Apply token
 */
class TokenInterceptor : Interceptor {
    val TAG = "TokenInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        // These are substring matches on the full URL, so any URL containing one of these
        // fragments passes straight through.
        if (url.contains("soft/getNewApp/") || url.contains("conf_v3") || url.contains(NetLibrary.getLogBaseUrl()) ||  //&&已经验证过的接口不需要token验证
            url.contains("session/apply_session_v2") || url.contains("device/device_info") || url.contains("session/apply_device_session")) {
            return chain.proceed(request)
        }
        val header = request.header("belrafen-notoken")
        //判断是否忽略token
        if (TextUtils.equals(header ?: "", "true")) {
            //忽略
            return chain.proceed(request)
        }
        //获取token的接口本身不做token判断
        if (!TokenManager.isHasToken() && !url.contains("apply_api_token")) {
            //token取的是空，再次取一次
            synchronized(this) {
                // Rechecked under the lock, so a thread that waited while another fetched finds
                // the token present and only logs.
                if (!TokenManager.isHasToken()) {
                    LogUtil.d(TAG, "token get for:$url")
                    val tokenResult = TokenManager.getTokenFromServer()
                    // A failed fetch aborts this request with the server's error code and message.
                    if (!tokenResult.isSuccess) {
                        //获取token失败
                        throw ApiException(tokenResult.errorCode, tokenResult.errorMessage)
                    }
                } else {
                    LogUtil.d(TAG, "top get token,interceptor double get")
                }
            }
        }
        val response = chain.proceed(request)
        if (response.isSuccessful && !url.contains("apply_api_token")) {
            //获取token的接口不检查token失效
            val body = response.body()
            if (body != null) {
                val mediaType = body.contentType()
                if (mediaType != null && isText(mediaType)) {
                    // string() consumes the body, so a copy built from the same text is returned
                    // instead of the original response.
                    val content = body.string()
                    val newBody = ResponseBody.create(mediaType, content)
                    val newResponse = response.newBuilder().body(newBody).build()
                    var code: String? = ""
                    try {
                        code = GsonInstance.getGson().fromJson(content, BaseEntity::class.java).error_code
                        if (code == null) {
                            code = ""
                        }
                    } catch (e: Exception) {
                        // Text that cannot be parsed gets "0" and a missing error_code gets "".
                        // Neither matches the invalid-token code, so such responses pass through.
                        code = "0"
                    }
                    if (code == "190410000000") {
                        // Clearing the token makes isHasToken false, so the first thread to get
                        // the lock refetches and later threads find the new token.
                        TokenManager.token = ""
                        synchronized(this) {
                            if (!TokenManager.isHasToken()) {
                                LogUtil.d(TAG, "token invalid,token get for:$url")
                                val tokenResult = TokenManager.getTokenFromServer()
                                if (!tokenResult.isSuccess) {
                                    //获取token失败
                                    throw ApiException(tokenResult.errorCode, tokenResult.errorMessage)
                                }
                            }
                        }
                        // The original request is sent again, and that second response is returned
                        // without another check.
                        return chain.proceed(request)
                    } else {
                        return newResponse
                    }
                }
            }
        }
        return response
    }
}
