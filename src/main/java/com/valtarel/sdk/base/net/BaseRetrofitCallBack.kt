/*
 * Adapts Retrofit's Callback into two subclass hooks: onSuccess for a 2xx response with a non-null
 * body, and onErrorWithMessage for everything else. onResponse sends empty bodies and non-2xx
 * codes into onFailure. onFailure derives a string error code through dealFailure and forwards it
 * with the throwable's message.
 */
@file:JvmName("BaseRetrofitCallBackKt")

package com.valtarel.sdk.base.net

import com.valtarel.sdk.base.net.converter.GsonResponseErrorBodyConvert
import com.welrafen.api.utils.LogUtil
import com.valtarel.sdk.util.PubLogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welrafen.api.http.callback.converter.ApiException

abstract class BaseRetrofitCallBack<T> : Callback<T> {
    final override fun onResponse(call: Call<T>, response: Response<T>) {
        val code = response.code()
        if (code in 200..299) {
            val body = response.body()
            // A 2xx with no body, such as a 204, counts as a failure, so onSuccess never receives
            // a null entity.
            if (null == body) {
                LogUtil.e(
                    "Http_Log_Detail", "request error:content is null"
                )
                onFailure(call, IllegalStateException("request response code is $code"))
            } else {
                onSuccess(call, response, body)
            }
        } else {
            // string() consumes the body stream, so it is read once here and the same text goes to
            // both the log and the converter.
            val errorBody = response.errorBody()?.string()
            LogUtil.e(
                "Http_Log_Detail",
                "request error:http code is$code, errorBody:$errorBody")

            val apiException = GsonResponseErrorBodyConvert.convertErrorBody(errorBody)
            if (apiException != null) {
                onFailure(call, apiException)
            } else {
                // Used when the error body cannot be turned into an ApiException. For example, a
                // 500 gives "request response code is 500".
                onFailure(call, IllegalStateException("request response code is $code"))
            }
        }
    }


    override fun onFailure(call: Call<T>, throwable: Throwable) {
        // Only ApiException carries a code. Any other throwable, including network errors, gets
        // "-1", so onErrorWithMessage always receives a non-null code.
        var errorCode = dealFailure(throwable)
        if (errorCode == null) {
            errorCode = "-1"
        }
        PubLogUtil.e("parent request error:" + errorCode
                + " , errorMsg: " + throwable.message)
        onErrorWithMessage(errorCode, throwable.message)
    }


    /**
     * 请求成功
     *
     * @param call    Call数据
     * @param response 返回的数据
     * @param entity   解析后的实体类
     *
     */
    abstract fun onSuccess(call: Call<T>, response: Response<T>, entity: T)


    /**
     * 请求失败
     *
     * @param errorCode 错误的code码
     * @param errorMsg  错误的msg信息
     */
    open fun onErrorWithMessage(errorCode: String, errorMsg: String?) {}


}

/**
 * Prints the stack trace, then returns the ApiException's errorCode, or null for any other
 * throwable.
 */
fun dealFailure(throwable: Throwable): String? {
    throwable.printStackTrace()
    return if (throwable is ApiException) {
        throwable.errorCode
    } else {
        null
    }
}
