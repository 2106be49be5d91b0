/*
 * Supplies the network library with the app's values and hooks: session id, user phone and id,
 * device id, channel, client id storage, base URLs and the interceptors to install. Values are
 * read live from app singletons and SPUtils on each call, so they follow sign-in and preference
 * changes. Policy agreement is inferred from the splash flag rather than stored on its own. A
 * top-level helper clears the shared OkHttp client's cache on a background executor.
 */
@file:JvmName("NetLibrarySetterImpKt")

package cn.belrafen.cinema.application

import cn.belrafen.cinema.network.ParamsInterceptor
import cn.belrafen.cinema.pumpkin_log.backtrack.BacktrackSlsInterceptor
import cn.belrafen.cinema.utils.HttpLogCollectInterceptor
import cn.belrafen.cinema.utils.singleton.LoginUserManager

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager
import com.belrafen.vcinemalibrary.request.ApiControl
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import com.belrafen.base.library.http.OkHttpInstance
import com.belrafen.base.library.util.SingleThreadExecutor
import okhttp3.Cache

class NetLibrarySetterImp : NetLibrary.DataSetter {
    override fun openHttpLog(): Boolean = false

    /**
     * The session the app's own sign-in stored (SessionIdManager), for the network library.
     */
    override fun getOldSessionId(): String {
        val sessionId = SessionIdManager.getSessionId()
        // An empty session is only logged. The empty string is still returned to the library.
        if (sessionId.isEmpty()) {
            PkLog.d("NetLibrarySetterImpTag", "old  getSessionId  is empty")
        }
        return sessionId
    }

    override fun getUserPhone(): String = LoginUserManager.getInstance().userInfo.user_phone_noscreat

    override fun getUserId(): Int = UserInfoGlobal.getInstance().userId


    override fun isAgreePolicy(): Boolean {

        // The flag defaults to true when it was never saved. On a fresh install getBoolean gives
        // true, so this returns false until the flag is stored as false.
        return !SPUtils.getInstance().getBoolean("IS_FIRST_START_APP_SPLASH", true)
    }

    override fun getDeviceId(): String {
        return UserInfoGlobal.getInstance().getmDeviceId()
    }

    override fun getChannel(): String = AppUtil.getChannelNo(NetLibrary.applicationContext)

    override fun platform(): Int = 1

    override fun addBelrafenInterceptor(): Boolean = true

    override fun addYourNetInterceptor(manager: HttpManager.Companion) {
    }

    override fun canUseCharles(): Boolean = false


    override fun getCidFromSp(): String = SPUtils.getInstance().getString("client_id")


    /**
     * Writes under the same "client_id" key that getCidFromSp reads, so a stored id is returned by
     * later reads.
     */
    override fun setCidToSP(cid: String) {
        SPUtils.getInstance().saveString("client_id", cid)
    }

    /**
     *  获取日志平台
     */
    override fun getLogBaseUrl(): String = ApiControl.POST_LOG

    /**
     * Installs log collection, backtrack logging and then common request parameters, in that
     * order.
     */
    override fun addYourInterceptor(manager: HttpManager.Companion) {
        manager.addInterceptor(HttpLogCollectInterceptor())
        //回溯 http请求日志
        manager.addInterceptor(BacktrackSlsInterceptor())
        //添加统一的请求或者的业务要求
        manager.addInterceptor(ParamsInterceptor())
    }

    override fun getOauthBaseUrl(): String {
        return ApiControl.OAUTH_BASE_URL
    }

    /**
     *  获取 主接口 平台
     */
    override fun getApiBaseUrl(): String {
        return ApiControl.HTTP_SERVER
    }

}

private fun evictHttpCache() {
    // OkHttp's cache() is null when the client was built without a cache, and the safe call then
    // skips eviction.
    val cache: Cache? = OkHttpInstance.mOkHttpClient.cache()
    cache?.evictAll()
}

/**
 * 在单线程执行器上清空 OkHttp 缓存
 */
fun clearHttpCache() {
    // Returns as soon as the task is queued. Eviction, which deletes cached files, finishes later
    // on the executor's thread.
    SingleThreadExecutor.submit(::evictHttpCache)
}
