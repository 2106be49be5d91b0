/*
 * Keeps the signed-in user's profile in memory, loads it from the server on demand and caches an
 * overseas-IP status check. waitForUserAndRefreshIp fetches the IP status when none is cached and
 * then hands off to waitForUserReady. That method calls its listener at once if a user is already
 * loaded; otherwise it stores the listener and starts initUser unless a load is running. Either
 * the user request or, for overseas users after a failure, the international-user request ends in
 * saveUserInfo, sets userEntity and runs the stored listener. The userLoading and ipRefreshing
 * flags stop duplicate requests.
 */
package cn.belrafen.cinema.utils

import cn.belrafen.cinema.entity.oversea.OverSeaStatusEntity
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.CommonNetCallback
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

/**
 * 全局管理用户的登录信息、ip检测 数据
 */
object UserManager {

    /**
     * Set only by initUser's success paths; while it is null, userId reads 0 and waitForUserReady
     * queues its listener.
     */
    var userEntity: UserInfo? = null

    /**
     * True only while initUser's first request is in flight, so waitForUserReady does not start a
     * second load.
     */
    private var userLoading = false
    /**
     * Cleared on success, on error and by refreshIpStatus, letting the next
     * waitForUserAndRefreshIp start a new check.
     */
    private var ipRefreshing = false
    /**
     * Holds a single listener, so a later waitForUserReady call replaces an earlier one before the
     * load finishes.
     */
    private var pendingReadyListener: (() -> Unit)? = null


    /**
     * 保存用户的信息
     */
    fun saveUserInfo(userInfo: UserInfo) {
        // When the persist call reports failure, only error logs are written; the preferences and
        // globals below are still updated.
        val b = userInfo.saveOrUpdate("user_id = ?", userInfo.user_id.toString())
        if (!b) {
            PkLog.e("VideoListActivity_", "=================> 用户数据保存失败，请使用 saveThrow()进行异常查看 <=================")
            PkLog.e("VideoListActivity_", "=================> 用户数据保存失败，请使用 saveThrow()进行异常查看 <=================")
            PkLog.e("VideoListActivity_", "=================> 用户数据保存失败，请使用 saveThrow()进行异常查看 <=================")
        }
        SPUtils.getInstance().saveInt("USER_TYPE_INT", userInfo.user_type_int)
        SPUtils.getInstance().saveString("PUMPKIN_SHOP_URL", userInfo.integral_url)
        // 保存全局登录用户的信息
        LoginUserManager.getInstance().setUserInfo(userInfo)
        LoginUserManager.getInstance().setUserIdDependLogin(userInfo.user_id)
        UserInfoGlobal.getInstance().setUserId(userInfo.user_id)
        UserInfoGlobal.getInstance().setPhone(userInfo.user_phone)
        UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.user_seed_int)
    }

    val userId: Int get() = userEntity?.user_id ?: 0

    /**
     * 用户初始化
     */
    fun initUser() {

        // A stored id of 0 returns without a request, leaving userLoading false.
        val user_id = UserInfoGlobal.getInstance().getUserId()
        if (user_id == 0) return
        userLoading = true
        getApiServiceInstance().userForCall(user_id).enqueue(object : BaseRetrofitCallBack<UserInfo>() {
            override fun onSuccess(call: Call<UserInfo>, response: Response<UserInfo>, entity: UserInfo) {
                userLoading = false
                // The vip state is published globally before saveUserInfo and before userEntity is
                // set, so the pending listener sees both.
                PumpkinGlobal.getInstance().vipStatus = entity.user_vip_state

                // vip状态为2时重置续费导购标记
                if (entity.user_vip_state == 2) {
                    SPUtils.getInstance().saveBoolean("sp_has_jump_guide_renew",false)
                }
                saveUserInfo(entity)
                userEntity = entity
                pendingReadyListener?.invoke()
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<UserInfo>, throwable: Throwable) {
                // The flag is cleared before the overseas fallback starts, so a waitForUserReady
                // call during that fallback starts another initUser.
                userLoading = false
                // 仅对海外用户处理
                if (PumpkinGlobal.getInstance().isOverseas) {
                    RequestManager.get_international_user(object : ObserverCallback<UserResult>("user") {
                        override fun onSuccess(entity: UserResult) {
                            // With no content, nothing is saved and the pending listener is not
                            // run.
                            if (entity.content == null) return
                            // 用国际用户的起止日期作为会员起止日期
                            entity.content?.user_vip_start_date = entity.content?.international_user_start_date
                            entity.content?.user_vip_end_date = entity.content?.international_user_end_date
                            // 设置vip类型
                            if (Config.INTERNATION_NEW_USER == entity.content?.international_user_type) {  // 新用户，非会员
                                entity.content?.user_type_int = 0
                                entity.content?.user_vip_state = Config.USER_LOGIN_NOT_VIP_STATE
                            } else if (Config.INTERNATION_USER_VIP == entity.content?.international_user_type) {  // vip 用户
                                entity.content?.user_type_int = 1
                                entity.content?.user_vip_state = Config.USER_LOGIN_VIP_STATE
                            } else if (Config.INTERNATION_PAST_DUE == entity.content?.international_user_type) {  //会员过期用户
                                entity.content?.user_vip_state = Config.USER_LOGIN_NOT_VIP_STATE
                            }
                            PumpkinGlobal.getInstance().vipStatus = entity.content.user_vip_state
                            userLoading = false
                            entity.content?.run {
                                saveUserInfo(this) // 保存数据
                                userEntity = this
                                pendingReadyListener?.invoke()
                            }
                        }

                        override fun onFailed(errorMessage: String) {}

                        override fun onNetError(errorMessage: String) {}
                    })
                }
            }

            override fun isSkipErrorCodeAction(): Boolean = true
        })
    }

    /**
     * No user loaded gives false; vip state 2 gives false; any other state gives true.
     */
    fun isUserOver(): Boolean {
        userEntity ?: return false
        return userEntity?.user_vip_state != 2
    }

    /**
     * Forces the next waitForUserAndRefreshIp to fetch the status again, even if an earlier check
     * has not answered yet.
     */
    fun refreshIpStatus() {
        overseaStatus = null
        ipRefreshing = false
    }

    private var overseaStatus: OverSeaStatusEntity? = null

    fun waitForUserAndRefreshIp(readyListener: (() -> Unit)?) {
        // A listener passed while a check is running is not kept.
        if (ipRefreshing) return // ip检测进行中

        if (overseaStatus == null) {
            ipRefreshing = true
            //重新检测境内、外状态
            RequestManager.fetchIpStatusWithCallBack(object : CommonNetCallback<OverSeaStatusEntity> {
                override fun error(e: Exception?) {
                    ipRefreshing = false
                }

                // Only this path caches the status and moves on; a null entity leaves the cache
                // empty, so the next call fetches again.
                override fun success(entity: OverSeaStatusEntity?) {
                    overseaStatus = entity
                    ipRefreshing = false
                    waitForUserReady(readyListener)
                }
            })
        } else {
            waitForUserReady(readyListener)
        }
    }

    fun waitForUserReady(readyListener: (() -> Unit)?) {
        if (userEntity != null) {
            readyListener?.invoke()
            return
        }
        pendingReadyListener = readyListener
        if (!userLoading) {
            initUser()
        }
    }

}
