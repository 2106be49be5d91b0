/*
 * A base Retrofit callback that sorts every reply into success, empty body or failure. An HTTP 2xx
 * with a body goes to onSuccess unless the body is a BaseEntity whose error_code is set and not
 * "0". Everything else is passed to onFailure, which gets a code from dealFailure and applies
 * special codes. Subclasses override the open hooks.
 */
package cn.belrafen.cinema.network

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.welrafen.api.http.callback.converter.ApiException
import com.belrafen.vcinemalibrary.base.BaseEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 请求结果回调实现类
 */
abstract class BaseRetrofitCallBack<T> : Callback<T> {
    /**
     * entity is the response body, already checked to be non-null.
     */
    abstract fun onSuccess(call: Call<T>, response: Response<T>, entity: T & Any)

    // 当请求体为空时的失败回调
    open fun onNullFail() {
    }

    // 请求最终回调
    open fun requestFinish() {}
    // 请求结果失败的最终回调
    open fun onFailureWithErrorMessage(errorCode: String, call: Call<T>, throwable: Throwable) {}
    // 是否跳过错误码的处理
    open fun isSkipErrorCodeAction(): Boolean {
        return false
    }
    // 错误码为270100000000时回调
    open fun notRefresh() {
    }
    // 请求参数refresh_status为0时，不回调失败结果
    private fun isSkipErrorRequest(call: Call<T>) : Boolean {
        // A missing parameter gives null, so only an explicit "0" suppresses the failure callback.
        return call.request().url().queryParameter("refresh_status") == "0"
    }

    /**
     * 请求失败时调用该回调
     *
     * @param call 对应本次请求的Call
     * @param throwable 异常信息
     */
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        // Called before any branch, so it fires even when the failure is later suppressed.
        requestFinish()
        val url = call.request().url().toString()
        // Returns the ApiException code, or "" for any other throwable; error-code actions run
        // unless a subclass opts out.
        val errorCode = dealFailure(throwable, url, !isSkipErrorCodeAction())
        if (errorCode == "122501000000") {
            // Sets the flag, then goes on with normal failure handling.
            PumpkinGlobal.getInstance().isOverseas = true
        }
        // dealFailure returns this code without handling it, and here it only triggers notRefresh.
        if (errorCode == "270100000000") {
            notRefresh()
            return
        }
        if (isSkipErrorRequest(call)) {
            return
        }
        onFailureWithErrorMessage(errorCode, call, throwable)
    }

    /**
     * Final, so subclasses react only through the hooks; the range 200..299 includes both ends.
     */
    final override fun onResponse(call: Call<T>, response: Response<T>) {
        val code = response.code()
        if (code in 200..299) {
            val content = response.body()
            if (null == content) {
                LogUtil.e("HttpLogDetail", "request error:content is null")
                onNullFail()
            } else {
                // For example, error_code "1001" is turned into an ApiException failure, while a
                // null or "0" code counts as success.
                if (content is BaseEntity && content.error_code != null && content.error_code != "0") {
                    onFailure(call, ApiException(content.error_code, content.error_info))
                    return
                }
                onSuccess(call, response, content)
            }
        } else {
            // A non-2xx status becomes an IllegalStateException, which dealFailure maps to the
            // code "".
            onFailure(call, IllegalStateException("request response code is $code"))
            LogUtil.e("HttpLogDetail", "request error:http code is$code")
        }
    }
}
