@file:JvmName("HttpManagerKt")

package com.belrafen.base.library.http

import com.belrafen.base.library.util.SingleThreadExecutor

fun cancelRequest(tag: Any) {
    SingleThreadExecutor.submit {
        val mOkHttpClient = OkHttpInstance.mOkHttpClient
        val runningCalls = mOkHttpClient.dispatcher().runningCalls()
        val queuedCalls = mOkHttpClient.dispatcher().queuedCalls()
        for (call in runningCalls) {
            if (call.request().tag() == tag) {
                call.cancel()
            }
        }
        for (call in queuedCalls) {
            if (call.request().tag() == tag) {
                call.cancel()
            }
        }
    }
}
