/*
 * OkHttp interceptor that signs each outgoing request and adds auth and app headers before passing
 * it down the chain. intercept copies the request's existing headers, and addSignedHeaders builds
 * the signed inputs from the request. getRequestPath supplies the path, the URL supplies the
 * query, and readRequestBody supplies the body text. SignatureUtil computes the signature from
 * these, and the headers are then appended.
 */
package com.valtarel.sdk.base.net.interceptor

import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.base.net.signature.SignatureUtil
import com.valtarel.sdk.util.AppUtil
import com.valtarel.sdk.util.EncodeUtil
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

const val SDK_APP_VERSION = "1.0.0"

class HeaderInterceptor : Interceptor {
    private val tag = HeaderInterceptor::class.java.simpleName

    /**
     * 添加签名后请求头
     * */
    private fun addSignedHeaders(request: Request, headersBuilder: Headers.Builder): Headers.Builder {

        val requestUrlStr = request.url().toString()
        try {
            //时间戳 s
            val timeStamp = System.currentTimeMillis() / 1000

            //请求api uri
            val uri = getRequestPath(requestUrlStr)

            //请求方式
            val method = request.method()

            // 内容类型
            val contentType = "application/json; charset=UTF-8"

            //请求报文
            val requestBody = readRequestBody(request.body())

            //查询参数
            val params = request.url().encodedQuery() ?: ""
            val appName = EncodeUtil.escapeHtmlEntities(AppUtil.getAppName())
            val packageName = AppUtil.getPackageName()
            //签名
            val signature = SignatureUtil.generateSignature(uri, method, contentType, requestBody, params, timeStamp)

            headersBuilder.add("Authorization", "VALTAREL ${InfoManager.getSdkParamsManager()?.apiKeyID}:$signature")
            // add appends, so a Content-Type already on the request stays alongside this one.
            headersBuilder.add("Content-Type", contentType)
            headersBuilder.add("Date", timeStamp.toString())
            headersBuilder.add("AppName", appName)
            headersBuilder.add("PackageName", packageName)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Exceptions are swallowed, so a failure before the adds sends the request with only its
        // original headers.
        return headersBuilder
    }

    /**
     * 获取请求uri path
     * */
    private fun getRequestPath(url: String): String {
        var uri: String
        try {
            uri = url.split(InfoManager.apiBaseUrl)[1]
        } catch (e: Exception) {
            uri = ""
        }
        return uri
    }

    /**
     * 获取请求报文body
     * */
    @Throws(IOException::class)
    private fun readRequestBody(requestBody: RequestBody?): String? {
        if (requestBody == null) return ""

        val buffer = Buffer()
        requestBody.writeTo(buffer)
        val contentType = requestBody.contentType()

        //默认utf-8格式
        val requestBodyCharset: Charset = Charset.forName("UTF-8")
        // The body's charset, or UTF-8, decodes the buffer. A body with no content type returns
        // null, which the signature hashes as empty.
        return contentType?.charset(requestBodyCharset)?.let { buffer.readString(it) }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headersBuilder = request.headers().newBuilder()

        // 添加公共请求头
        val newHeadersBuilder = addSignedHeaders(request, headersBuilder)

        val newRequest = request.newBuilder()
            .headers(newHeadersBuilder.build())
            .build()

        return chain.proceed(newRequest)
    }
}
