/*
 * OkHttp interceptor that records each HTTP call to the backtrack log: a request record before the
 * call proceeds and a response record after. Both records carry the page ID read once at
 * interception time. Calls marked with the header belrafen-nolog set to "true", and calls to the
 * log and OAuth addresses, pass through without any record.
 */
package cn.belrafen.cinema.pumpkin_log.backtrack

import android.text.TextUtils

import cn.belrafen.cinema.utils.NetBodyUtil

import com.belrafen.vcinemalibrary.request.ApiControl
import com.belrafen.vcinemalibrary.utils.PkLog

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class BacktrackSlsInterceptor : Interceptor {

    private val TAG: String = BacktrackSlsInterceptor::class.java.simpleName

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // TextUtils.equals also copes with an absent header, which counts as not set.
        if (TextUtils.equals("true", request.header("belrafen-nolog"))) {
            return chain.proceed(request)
        }
        // Obtained rather than regenerated, so the request and its response share one page ID even
        // if the user leaves the page meanwhile.
        val currPageId = BacktrackIdManager.obtainCurrBacktrackPageId()
        val address = request.url().toString()
        var response: Response? = null
        //不需要做埋点的方法
        if (address.contains(ApiControl.POST_LOG) ||
            address.contains(ApiControl.SLS_LOG) ||
            address.contains("${ApiControl.OAUTH_BASE_URL}")
        ) {
        } else {
            val method = request.method()
            val requestBodyContent = NetBodyUtil.getRequestBodyContentMap(request)
            PkLog.d(
                    TAG,
                "Method: $method, 请求是PageId: $currPageId , 当前请求地址：$address , 请求参数：${requestBodyContent}"
            )
            BacktrackSlsLog.request(currPageId, address, method, requestBodyContent)
            // If proceed itself throws, response is still null and the exception is rethrown so
            // the call fails as usual; if only body reading or logging fails, the response already
            // obtained is returned.
            try {
                response = chain.proceed(request)
                val responseBodyContent = NetBodyUtil.getResponseBodyContent(response)
                PkLog.d(
                    TAG,
                "Method: $method, 响应是PageId: $currPageId , 响应请求地址：$address , 响应数据：$responseBodyContent"
                )
                BacktrackSlsLog.response(currPageId, address, method, requestBodyContent, responseBodyContent)
            } catch (e: Exception) {
                e.printStackTrace()
                PkLog.e(TAG, "回溯日志响应出错：$e")
                if (response == null) throw e
            }
        }

        // Only the skipped addresses reach here with a null response, so the chain proceeds
        // exactly once on every path.
        if (response == null) {
            response = chain.proceed(request)
        }
        return response!!
    }
}
