package cn.belrafen.cinema.network.sse

import android.os.Handler
import android.os.Looper
import com.belrafen.base.library.http.OkHttpInstance
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Server-sent events over the app's HTTP client (its interceptors sign the request). One stream
 * at a time: a new request or stop() ends the previous one. Each "data:" block is one event.
 */
object ApiSseRequest {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var currentCall: Call? = null
    private var currentCallback: OnSseCallback? = null
    private var currentRetry = false

    fun get(url: String, isClickRetry: Boolean = false, callback: OnSseCallback) {
        start(Request.Builder().url(url).header("Accept", "text/event-stream").get().build(), isClickRetry, callback)
    }

    fun post(url: String, isClickRetry: Boolean, jsonBody: String?, callback: OnSseCallback) {
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody ?: "{}")
        start(Request.Builder().url(url).header("Accept", "text/event-stream").post(body).build(), isClickRetry, callback)
    }

    /** Ends the running stream; its callback gets onCancel. */
    fun stop() {
        val call = currentCall ?: return
        val callback = currentCallback
        val retry = currentRetry
        currentCall = null
        currentCallback = null
        call.cancel()
        callback?.let { mainHandler.post { it.onCancel(retry) } }
    }

    private fun start(request: Request, isClickRetry: Boolean, callback: OnSseCallback) {
        stop()
        val client = OkHttpInstance.mOkHttpClient.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build()
        val call = client.newCall(request)
        currentCall = call
        currentCallback = callback
        currentRetry = isClickRetry
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!call.isCanceled) finish(call) { callback.onFail(isClickRetry) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (response.code() == 401) {
                        finish(call) { callback.onOauthVerityFailed() }
                        return
                    }
                    if (!response.isSuccessful || response.body() == null) {
                        finish(call) { callback.onFail(isClickRetry) }
                        return
                    }
                    deliver(call) { callback.onSendSuccess() }
                    try {
                        readEvents(call, response, callback)
                        finish(call) { callback.onClose() }
                    } catch (e: IOException) {
                        if (!call.isCanceled) finish(call) { callback.onFail(isClickRetry) }
                    }
                }
            }
        })
    }

    private fun readEvents(call: Call, response: Response, callback: OnSseCallback) {
        val source = response.body()!!.source()
        val data = StringBuilder()
        while (!call.isCanceled) {
            val line = source.readUtf8Line() ?: break
            when {
                line.isEmpty() -> if (data.isNotEmpty()) {
                    val event = data.toString()
                    data.setLength(0)
                    deliver(call) { callback.onEventSuccess(event) }
                }
                line.startsWith("data:") -> {
                    if (data.isNotEmpty()) data.append('\n')
                    data.append(line.substring(5).trimStart())
                }
            }
        }
        if (data.isNotEmpty()) {
            val event = data.toString()
            deliver(call) { callback.onEventSuccess(event) }
        }
    }

    private fun deliver(call: Call, action: () -> Unit) {
        mainHandler.post { if (currentCall === call) action() }
    }

    private fun finish(call: Call, action: () -> Unit) {
        mainHandler.post {
            if (currentCall === call) {
                currentCall = null
                currentCallback = null
                action()
            }
        }
    }
}
