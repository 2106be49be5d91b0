@file:JvmName("HttpManagerKt")

package com.valtarel.sdk.base.net

import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.api.Request

fun getApiServiceInstance(): Request = apiService

/**
 * Built once, on first use of this file. A later change to apiBaseUrl does not affect it.
 */
private val apiService = HttpManager.getRetrofitInstance(
    Request::class.java,
    InfoManager.apiBaseUrl
)
