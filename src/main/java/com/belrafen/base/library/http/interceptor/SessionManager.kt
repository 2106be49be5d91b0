/*
 * Keeps the current session id in memory and in ConfigSharedUtil, and keeps it renewed. Login
 * paths fetch a session asynchronously and getSessionFromServer fetches one synchronously. Every
 * successful fetch goes through saveSession, which stores the id, wakes threads waiting on
 * SessionInterceptor.lock and posts refreshSessionRunnable on the main-thread handler. Each
 * refresh leads to the next, so a saved session keeps being renewed. Failures call
 * onSessionGetFailure, which also wakes those waiters so they do not block forever.
 */
package com.belrafen.base.library.http.interceptor

import android.os.Handler
import android.os.Looper

import cn.belrafen.base.util_lib.shared.ConfigSharedUtil

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.entity.SessionBean
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.base.library.util.SingleThreadExecutor

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SessionManager {
    /**
     * 是不是为启动器接口刷新session
     */
    var IS_FOR_LAUNCHER_REFRESH_SESSION = false

    /**
     * 当前的session id
     */
    private var sessionId = ""

    /**
     * 当前的session刷新延时（直接作为postDelayed的延时使用）
     */
    var sessionRefreshTime = 2592000

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * 记录是否刷新过，防止多次次刷新
     */
    private var hasRefresh = false

    /**
     * 默认刷新线程
     */
    private val refreshSessionRunnable = Runnable {
        // This must be cleared first, or refreshSession would return at its hasRefresh check and
        // the renewal loop would stop.
        hasRefresh = false
        refreshSession()
    }

    /**
     * 获取当前的session id
     */
    fun getSessionId(): String {
        // An empty cache rereads storage on every call, so an id stored later is picked up, and a
        // null from storage becomes "".
        if (sessionId.isEmpty()) {
            sessionId = ConfigSharedUtil.getSessionId() ?: ""
        }
        return sessionId
    }

    /**
     * 同步获取session并保存
     */
    @Throws(IOException::class)
    internal fun getSessionFromServer(randomCode: String) {
        //需要同步获取
        val sessionResponse = try {
            // This is a blocking call. A thrown exception wakes the waiters and is rethrown, while
            // an HTTP error wakes them without throwing.
            oAuthApiServiceInstance.getUserSessionId(randomCode).execute()
        } catch (e: Exception) {
            onSessionGetFailure()
            throw e
        }
        if (sessionResponse.isSuccessful) {
            saveSession(sessionResponse)
        } else {
            onSessionGetFailure()
        }
    }

    /**
     * Set before each asynchronous login fetch and reset to 0 by onSessionGetFailure and
     * saveSession, so it is non-zero only until that fetch ends.
     */
    var userIdForGetSession = 0//登录等原因获取时会存一个当前用户id，又当前用户id来判断拿到的session的真实性

    /**
     * 登录后需要拿一次session，手机直接提供session
     */
    fun getSessionAfterPhoneGiveData(userId: Int, phoneCid: String, phoneSession: String, listener: (Boolean) -> Unit) {
        userIdForGetSession = userId
        // The listener gets true only for a successful response. A network failure or an HTTP
        // error first wakes the waiters and then gives false.
        oAuthApiServiceInstance.getUserSessionIdForAr(phoneCid, phoneSession).enqueue(object : Callback<SessionBean> {
            override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                onSessionGetFailure()
                listener.invoke(false)
            }

            override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                if (response.isSuccessful) {
                    saveSession(response)
                    listener.invoke(true)
                } else {
                    onSessionGetFailure()
                    listener.invoke(false)
                }
            }
        })
    }

    /**
     * 登录成功，获取session
     */
    fun loginSuccessThenGetSession(randomCode: String, userId: Int, listener: (Boolean) -> Unit) {
        userIdForGetSession = userId
        // Same flow as getSessionAfterPhoneGiveData, but the session is requested with the random
        // code.
        oAuthApiServiceInstance.getUserSessionId(randomCode).enqueue(object : Callback<SessionBean> {
            override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                onSessionGetFailure()
                listener.invoke(false)
            }

            override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                if (response.isSuccessful) {
                    saveSession(response)
                    listener.invoke(true)
                } else {
                    onSessionGetFailure()
                    listener.invoke(false)
                }
            }
        })
    }

    /**
     * session获取失败，唤醒等待的请求，防止本地一直挂起
     */
    fun onSessionGetFailure() {
        userIdForGetSession = 0
        synchronized(SessionInterceptor.lock) {
            SessionInterceptor.lock.notifyAll()
        }
    }

    /**
     * 当前用户不用了，删除session
     */
    fun deleteSession(listener: (Boolean) -> Unit) {
        // The local session is cleared on every outcome. The listener gets false only on a network
        // failure and true for any response, HTTP errors included.
        oAuthApiServiceInstance.deleteSession().enqueue(object : Callback<SessionBean> {
            override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                sessionId = ""
                ConfigSharedUtil.putSessionId(sessionId)
                listener.invoke(false)
            }

            override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                sessionId = ""
                ConfigSharedUtil.putSessionId(sessionId)
                listener.invoke(true)
            }
        })
    }

    /**
     * session刷新
     */
    fun refreshSession() {
        // Returns early when there is no session to refresh, or when hasRefresh shows that a
        // refresh is already pending.
        if (getSessionId().isEmpty()) {
            return
        }
        if (hasRefresh) {
            return
        }
        hasRefresh = true
        SingleThreadExecutor.submit {
            if (IS_FOR_LAUNCHER_REFRESH_SESSION) {
                oAuthApiServiceInstance.refreshSessionIdWithTvLauncher().enqueue(object : Callback<SessionBean> {

                    override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                        // Every response, successful or not, goes to saveSession, which treats a
                        // missing body as a failure and schedules a retry.
                        saveSession(response)
                    }

                    override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                        // A network failure retries the whole refresh after sessionRefreshTime;
                        // hasRefresh stays true until the runnable clears it.
                        handler.postDelayed(refreshSessionRunnable, sessionRefreshTime.toLong())
                    }

                })
            } else {
                oAuthApiServiceInstance.refreshSessionId().enqueue(object : Callback<SessionBean> {

                    override fun onResponse(call: Call<SessionBean>, response: Response<SessionBean>) {
                        saveSession(response)
                    }

                    override fun onFailure(call: Call<SessionBean>, t: Throwable) {
                        handler.postDelayed(refreshSessionRunnable, sessionRefreshTime.toLong())
                    }
                })
            }
        }
    }

    /**
     * 保存session
     */
    fun saveSession(response: Response<SessionBean>) {
        // A null body saves nothing, but counts as a failure (waiters woken, userIdForGetSession
        // reset) and schedules another refresh.
        if (response.body() == null) {
            onSessionGetFailure()
            handler.postDelayed(refreshSessionRunnable, sessionRefreshTime.toLong())
            return
        }
        hasRefresh = true
        userIdForGetSession = 0//置0
        synchronized(
                SessionInterceptor.lock
        ) {
            // The id is written and stored inside the lock before notifyAll, so a woken waiter
            // reads the new value.
            sessionId = response.body()!!.session_id
            ConfigSharedUtil.putSessionId(sessionId)
            SessionInterceptor.lock.notifyAll()
        }
        handler.postDelayed(refreshSessionRunnable, sessionRefreshTime.toLong())
    }

    /**
     * 更新的session信息里面无法得到的，直接赋值信息
     */
    fun changeOldSessionLocation(): Boolean {
        // Falls back to the old id only when no session is known, and returns true in that case.
        // The old id is set in memory only and is not written to ConfigSharedUtil.
        if (getSessionId().isNotEmpty()) {
            return false
        }
        sessionId = NetLibrary.getOldSessionId()
        return true
    }

    /**
     * 直接拿ar的接口保存session
     */
    fun saveSessionForAr(session: String) {
        // Unlike saveSession, this stores the id without taking SessionInterceptor.lock or calling
        // notifyAll, but it still schedules the refresh loop.
        hasRefresh = true
        sessionId = session
        ConfigSharedUtil.putSessionId(sessionId)
        handler.postDelayed(refreshSessionRunnable, sessionRefreshTime.toLong())
    }
}
