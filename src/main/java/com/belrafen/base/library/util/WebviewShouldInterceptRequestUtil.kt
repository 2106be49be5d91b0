/*
 * Lets a WebView request be sent again through a shared OkHttp client instead of the WebView's own
 * network stack. dealRequestData copies the request's method and headers and adds two more
 * headers. When the method needs a body, it attaches the JSON string cached in PostRequestWebview
 * for that URL. It then runs the call synchronously and wraps the OkHttp response as a
 * WebResourceResponse. A null result leaves the request to the WebView.
 */
package com.belrafen.base.library.util

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.base.library.cid.CidManagerAph
import com.belrafen.base.library.http.OkHttpWebviewInstance
import com.belrafen.base.library.http.interceptor.PdnsManager

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.internal.http.HttpMethod

object WebviewShouldInterceptRequestUtil {
    val TAG = "WebviewShouldInterceptRequestUtilTag"

    fun dealRequestData(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // 此方法是API LOLLIPOP後起作用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !PdnsManager.isNeedAliDnsPrase) {
            LogUtil.d(TAG, "---webview网络请求系统处理--->")
            // Null means the WebView loads the resource itself; this happens below Lollipop or
            // when PdnsManager.isNeedAliDnsPrase is false.
            return null
        }else {
            var returnResponse: WebResourceResponse? = null
            val url = request.url.toString()
            LogUtil.d(TAG, "---webview网络请求okhttp处理--->$url")
            LogUtil.d("nihao_zmq", "${request.method}---pay _ url --->$url")

            try {
                val mOkHttpClient = OkHttpWebviewInstance.mOkHttpClient
                val requestBuilder = Request.Builder()
                requestBuilder.url(url)

                for ((key, value) in request.requestHeaders) {
                    requestBuilder.addHeader(key, value)
                }
                requestBuilder.addHeader("credentials", "include")
                requestBuilder.addHeader("fingerprint", CidManagerAph.getInstance().id)

                val method = request.method

                // 仅在请求方法需要body时发送缓存的数据
                val body = RequestBody.create(
                    MediaType.parse("application/json"),
                    PostRequestWebview.getRequestData(url)
                )
                // OkHttp rejects a body for methods such as GET and requires one for POST, so the
                // body is passed only when requiresRequestBody says so; the cached string is empty
                // when no key matches the URL.
                requestBuilder.method(method, if (HttpMethod.requiresRequestBody(method)) body else null)
                // execute() blocks the calling thread until the response arrives; the body stream
                // is left open and handed to the WebView to read.
                val okHttpResponse = mOkHttpClient.newCall(requestBuilder.build()).execute()
                val contentStream = okHttpResponse.body()
                if (contentStream != null) {
                    val stream = contentStream.byteStream()
                    val contentType = contentStream.contentType()
                    val charset = contentType?.charset()

                    // For a Content-Type of application/json; charset=utf-8, mimeType becomes
                    // application/json and encode becomes UTF-8; a missing type leaves both empty.
                    val mimeType = if (contentType == null) "" else "${contentType.type()}/${contentType.subtype()}"
                    val encode = charset?.toString() ?: ""

                    returnResponse = WebResourceResponse(mimeType, encode, stream).apply {

                        val hashMap = hashMapOf<String, String>()
                        okHttpResponse.headers().let { headers ->
                            headers.size().let { size ->
                                for (i in 0 until size) {
                                    val name = headers.name(i)
                                    // Headers.get returns the last value for a name, so a header
                                    // that repeats ends up as a single entry.
                                    hashMap.put(name, headers.get(name) ?: "")
                                }
                            }
                        }

                        responseHeaders = hashMap
                        // WebView needs a non-empty reason phrase; HTTP/2 responses carry none.
                        setStatusCodeAndReasonPhrase(okHttpResponse.code(), okHttpResponse.message().ifEmpty { okHttpResponse.code().toString() })
                    }
                }
            } catch (e: Exception) {
                // Any failure, like a missing response body, leaves returnResponse null, so the
                // WebView falls back to its own loading.
                e.printStackTrace()
            }

            return returnResponse
        }
    }

}
