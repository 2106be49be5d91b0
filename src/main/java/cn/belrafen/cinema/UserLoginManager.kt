/*
 * Fetches the current user's profile asynchronously and reports it through one of two callbacks. A
 * user id of zero counts as not logged in. Otherwise the main user endpoint is tried first. When
 * that request fails and the user is flagged as overseas, a second request goes to the
 * international endpoint, and func's Boolean tells the caller which endpoint answered.
 */
package cn.belrafen.cinema

import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

object UserLoginManager {
    /**
     * 尝试获取用户数据
     * @param funcError 未登录或请求失败时回调
     * @param func 获取成功时回调，第二个参数表示是否来自海外用户接口
     */
    fun tryFetchUserInfo(funcError: (() -> Unit)? = null, func: (UserInfo, Boolean) -> Unit) {
        val userId = UserInfoGlobal.getInstance().userId
        // Zero is treated as no logged-in user, so funcError runs right away and nothing is
        // enqueued.
        if (userId == 0) {
            funcError?.invoke()
            return
        }
        getApiServiceInstance().userForCall(userId).enqueue(object : BaseRetrofitCallBack<UserInfo>() {
            // Each time the base callback asks this, funcError runs and true is returned.
            override fun isSkipErrorCodeAction(): Boolean {
                funcError?.invoke()
                return true
            }

            override fun onSuccess(call: Call<UserInfo>, response: Response<UserInfo>, entity: UserInfo) {
                func(entity, false)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<UserInfo>, throwable: Throwable) {
                // 海外用户改用国际接口再请求一次
                if (PumpkinGlobal.getInstance().isOverseas) {
                    RequestManager.get_international_user(object : ObserverCallback<UserResult>("user") {
                        override fun onFailed(message: String) = funcError?.invoke() ?: Unit
                        override fun onNetError(message: String) = funcError?.invoke() ?: Unit
                        override fun onSuccess(result: UserResult) {
                            // A successful international response with null content is still
                            // reported through funcError.
                            result.content?.let { userInfo ->
                                func(userInfo, true)
                            } ?: funcError?.invoke()
                        }
                    })
                }
            }
        })
    }
}
