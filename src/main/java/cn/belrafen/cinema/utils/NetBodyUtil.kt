/*
 * Reads OkHttp request and response bodies as text, decoding with the charset from the body's
 * content type or falling back to HttpLoggingInterceptor.UTF8. A request body is copied into a
 * fresh okio Buffer and read from there. The map variant reuses that text and parses it as JSON
 * with Gson. A response body is buffered whole and read through a clone, so the body can still be
 * consumed afterwards.
 */
package cn.belrafen.cinema.utils

import android.text.TextUtils
import com.welrafen.api.http.callback.parse.GsonInstance
import com.belrafen.base.library.http.interceptor.HttpLoggingInterceptor
import java.nio.charset.Charset
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

/**
 * 读取请求体、响应体的内容。
 * Request.Body 写入 buffer 后即可读出具体数据。
 */
object NetBodyUtil {
    /**
     * A request without a body (such as a GET) yields an empty string; otherwise the body is
     * serialized into a Buffer and decoded from it.
     */
    fun getRequestBodyContent(request: Request): String {
        val b: RequestBody? = request.body()
        if (b == null) {//get请求
            return ""
        }

        val bis = Buffer()
        b.writeTo(bis)
        val contentType = b.contentType()
        val charset = contentType?.charset(HttpLoggingInterceptor.UTF8)
            ?: HttpLoggingInterceptor.UTF8

        return bis.readString(charset)

    }


    /**
     * Non-empty text is parsed as a JSON object, so '{"page":1}' gives a map with page = 1.0,
     * because Gson reads untyped numbers as Double; empty text or any parse exception returns an
     * empty map.
     */
    fun getRequestBodyContentMap(request: Request): HashMap<String, Any> {
        val str = getRequestBodyContent(request)
        val temp = str.split("&")
        var hashMap = HashMap<String, Any>()
        try {
            if (!TextUtils.isEmpty(str)) {
                hashMap = GsonInstance.getGson().fromJson<HashMap<String, Any>>(str, HashMap::class.java)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hashMap
    }

    fun getResponseBodyContent(response: Response): String {
        val responseBody: ResponseBody? = response.body()
        val source: BufferedSource? = responseBody?.source()
        // Pulls the whole body into the source's buffer without consuming it.
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer: Buffer? = source?.buffer


        val contentType: MediaType? = responseBody?.contentType()
        var contentLength: Long = 0
        if (responseBody != null) {
            contentLength = responseBody.contentLength()
        }

        var charset: Charset = HttpLoggingInterceptor.UTF8
        try {
            charset = contentType?.charset(HttpLoggingInterceptor.UTF8)
                ?: HttpLoggingInterceptor.UTF8
        } catch (e: Exception) {
            // 解析失败时使用 UTF8
            charset = HttpLoggingInterceptor.UTF8
        }

        // OkHttp reports -1 for an unknown length, so only an explicit zero returns ""; clone()
        // leaves the original buffer unread for later consumers.
        if (contentLength != 0L) {
            return (buffer?.clone()?.readString(charset)) ?: ""
        } else {
            return ""
        }
    }
}
