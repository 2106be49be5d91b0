/*
 * An OkHttp interceptor that holds back requests from a logged-in user until SessionManager has a
 * session id. It also starts a session fetch when the response to a request marked Belrafen-Login:
 * true carries a random code. Exempt URLs pass straight through. Other requests may block on the
 * shared companion lock before they proceed. After the response arrives, it either triggers
 * SessionManager.refreshSession or is parsed for session data. The lock is static, so every
 * interceptor instance waits on the same object.
 */
package com.belrafen.base.library.http.interceptor

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.NetLibrary
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

/**
 * Session 的拦截器
 * 请求前，如果无sessionId且已登录，就等待sessionId获取之后再继续请求
 * 对于 Belrafen-Login 为 true 的请求，从返回结果中取 random_code 去获取session。
 */
class SessionInterceptor : Interceptor {
    companion object{
        val lock = Object() // 定义一个对象作为锁
    }
    val TAG = "SessionInterceptor"


    /**
     * 如果获取不到session 的话，需要在这里等待sessionId获取之后才能继续请求其余的接口，这里就需要等待
     * 如果已经获取到了session，视为此时可以直接走网络请求
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        //先放行一些接口，让其可以直接返回
        val request = chain.request()
        // Matching is by substring on the full URL, so any URL containing conf_v3 anywhere skips
        // all session handling.
        val s = request.url().toString()

        // 升级接口和配置接口直接放行
        if (s.contains("soft/getNewApp/") || s.contains("conf_v3")) {
            val response = chain.proceed(request)
            return response
        }

        //日志上传接口和会话相关接口，直接不走session 拦截
        if (s.contains(NetLibrary.logBaseUrl)
                || s.contains("session/refresh_session")
                || s.contains("session/delete_session")
                || s.contains("session/apply_device_session")
                || s.contains("mqtt_token/apply")
                || s.contains("apply_api_token")
                || s.contains("session/apply_session_by_ar")
                || s.contains("session/apply_session_v2")
                || s.contains("device/device_info")
                ) {
            val response = chain.proceed(request)
            return response
        }

        //获取session ，需要在同步状态下判断
        val haveSession = SessionManager.getSessionId().isNotEmpty()

        // 是否允许并发获取 session
        val isApplySession =( s.contains("session/apply_session_v2") || s.contains("session/delete_session") ||s.contains("session/apply_device_session"))

        //是否已经登录表示
        val isLogin = NetLibrary.userId != 0

        //如果没有session，且不处于申请session的时机
        if (!haveSession && !isApplySession && isLogin) {
            //这里要做同步处理，wait 根据需要来决定是否等待session 有了之后再向下走
            synchronized(lock) {
                // Session and login state are re-read under the lock because another thread may
                // have changed them after the unlocked check.
                val haveSessionInSynchro =  SessionManager.getSessionId().isNotEmpty()
                val isLoginInSynchro =  NetLibrary.userId != 0

                // wait releases lock while blocked and has no timeout, so this thread stays parked
                // until another thread calls notify on lock.
                if (!haveSessionInSynchro && isLoginInSynchro) {
                    //不同线程同时要拿到锁，首先要确定不存在情况才会进行wait
                    lock.wait()
                }
            }
        }

        //有session了，直接正常向下走，走进下面的 主请求拦截
        //看看 Belrafen-Login 这个header是不是true 决定是否要处理session
        val shouldHandleSession = request.header("Belrafen-Login") ?: ""
        // Only the exact lowercase value "true" counts. "True" or a missing header is treated as
        // false.
        val shouldHandleSessionBoolean = shouldHandleSession == "true"
        // The request is sent in both branches. The session handling below only reads the
        // response.
        val response = chain.proceed(request)

        //主请求拦截，不需要处理session就不需要走下面的
        if (!shouldHandleSessionBoolean) {
            // Runs after every request whose Belrafen-Login header is absent or not exactly "true".
            SessionManager.refreshSession()
            return response
        }

        //需要处理session的话走下面的

        //从response 中拿到报文数据body
        val responseBody = response.body() ?: return response
        val contentType = responseBody.contentType() ?: return response
        if (!isText(contentType)) {
            // 响应体是二进制，则视为无法解析，直接返回
            return response
        }

        //source 用于读取响应体的数据
        val source = responseBody.source()
        // This pulls the whole body into the source's buffer. The later read uses a clone, so the
        // bytes stay available to whoever consumes the response.
        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.

        //获取报文内容
        val buffer = source.buffer()
        var charset = HttpLoggingInterceptor.UTF8
        //contentLength 不为0的话就说明有数据了，就走下面的逻辑
        if (responseBody.contentLength() != 0L) {
            val body = buffer.clone().readString(charset).toString()
            // Text that is not a JSON object makes JSONObject throw, and the exception leaves
            // intercept.
            val obj = JSONObject(body)
            // 获取返回对象，判断是否成功
            if (obj.optString("error_code") == "0") {
                LogUtil.d(TAG, "session str received")
                // 比对是否是一条数据
                val jsonContent = obj.optJSONObject("content") ?: return response
                val randomCode = jsonContent.optString("random_code") ?: ""
                val userId = jsonContent.optInt("user_id")
                // optInt yields 0 when user_id is missing. The value is stored before
                // getSessionFromServer is called.
                SessionManager.userIdForGetSession = userId
                SessionManager.getSessionFromServer(randomCode)
            }
        }
        return response
    }
}
