@file:JvmName("BaseRetrofitCallBackKt")

package com.valtarel.sdk.base.net

import com.welrafen.api.http.callback.converter.ApiException

/**
 * Also prints the stack trace of every failure passed in.
 */
fun dealFailure(throwable: Throwable): String? {
    throwable.printStackTrace()
    return if (throwable is ApiException) {
        throwable.errorCode
    } else {
        null
    }
}
