/*
 * Rewrites response caching headers after the call returns, based on the request's own headers and
 * the response's JSON error_code. Requests marked no-store pass through untouched. Responses that
 * qualify carry the request's caching directive, while most others are forced to no-store. The
 * body is parsed from a buffered clone, so it stays readable.
 */
package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.http.entity.BaseResponseEntity
import com.belrafen.base.library.util.GsonInstance

import java.io.IOException
import java.nio.charset.Charset

import com.google.gson.JsonParseException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

/**
 * 网络缓存
 *
 * 请求带有 Cache-Control 头、响应为 2xx 文本且 error_code 为 "0" 时，
 * 使用请求的 Response_Cache（为空时用请求的 Cache-Control）作为响应的 Cache-Control，
 * 并按 user_id 区分缓存；其余情况响应设置为 no-store。
 *
 *    Public：表示响应可以被客户端和代理服务器缓存
 *
 *    Private：表示响应只可以被客户端缓存
 *
 *    Max-Age：指定缓存有效期，单位为秒
 *
 *    no-store：缓存不能对请求或响应的内容进行存储
 */
class NetCacheInterceptor : Interceptor {
    private val TAG = "belrafenInterceptor"
    private val charset = Charset.forName("UTF-8")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalResponse = chain.proceed(request)

        val cacheTime = request.header("Cache-Control")
        // This is checked after proceed, so the network call always happens and the response keeps
        // its own headers.
        if (request.cacheControl().noStore()) {
            return originalResponse
        }
        if (cacheTime == null || originalResponse.code() !in 200..299) {
            return originalResponse.appendCacheHeader()
        }
        // A missing body, a missing content type or a type isText rejects returns the response
        // unchanged, not no-store.
        val responseBody = originalResponse.body() ?: return originalResponse
        val contentType: MediaType = responseBody.contentType() ?: return originalResponse
        if (!isText(contentType)) {
            return originalResponse
        }
        val source = responseBody.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()

        // 只缓存有效数据
        if (responseBody.contentLength() != 0L) {
            // A body that isn't valid JSON, or is empty, is treated as not cacheable.
            val baseEntry: BaseResponseEntity<*>? = try {
                GsonInstance.gson.fromJson<BaseResponseEntity<*>>(buffer.clone().readString(charset), BaseResponseEntity::class.java)
            } catch (e: JsonParseException) {
                null
            }

            if ("0" == baseEntry?.error_code) {
                val cacheHeader = request.header("Response_Cache")
                val userIdHeader = request.header("user_id")
                // Example: Cache-Control "max-age=60" with no Response_Cache gives "max-age=60" on
                // the response; Vary on user_id keeps one user's cached copy from serving another.
                return originalResponse.newBuilder()
                        .header("Cache-Control", if (cacheHeader.isNullOrEmpty()) cacheTime else cacheHeader)
                        .header("user_id", userIdHeader ?: "")
                        .header("Vary", "user_id")
                        .removeHeader("Pragma")
                        .build()
            }
        }
        return originalResponse.appendCacheHeader()
    }

    private fun Response.appendCacheHeader(): Response {
        return this.newBuilder().header("Cache-Control", "no-store").removeHeader("Pragma").build()
    }
}
