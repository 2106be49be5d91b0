/*
 * Runs a delayed check that a user's friends hall still exists. checkFriendsHall sets
 * LoverFriendsMqttManager.viewSource and starts a 5-second TimerUtil timer; when it fires, the
 * checkFriendsHall API is called. A reply with no channel_id shows a toast and, when started from
 * home, refreshes the home close-friend data. Either way, the top activity's progress dialog is
 * dismissed. cancelCheckTask stops the pending check through TimerUtil.cancel().
 */
package cn.belrafen.cinema.utils

import android.app.Activity
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.CheckFriendsHallResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.request.HomeFragmentModel
import com.belrafen.vcinemalibrary.utils.PkLog
import retrofit2.Call
import retrofit2.Response

/**
 * 检查亲友厅的时候的计时器管理类
 * */

open class LoverFriendsCheckManager {
    val TAG = "LoverFriendsMqttManagerTag"

    companion object {
        private var instance: LoverFriendsCheckManager? = null

        /**
         * The lock is on the companion, so concurrent first calls cannot create two instances. The
         * !! cannot fail because createInstance always assigns before returning.
         */
        @Synchronized
        fun get(): LoverFriendsCheckManager {
            return createInstance()!!
        }

        /**
         * The check-then-create here is guarded only by get's lock, so it must not be called from
         * elsewhere.
         */
        private fun createInstance(): LoverFriendsCheckManager? {
            if (instance == null) {
                instance = LoverFriendsCheckManager()
            }
            return instance
        }
    }

    /**
     * 取消定时检查接口
     * */
    fun cancelCheckTask() {
        PkLog.d("lating_process", "checkFriendsHall取消了")
        TimerUtil.cancel()
    }

    /**
     * 开始定时检查接口
     * */
    fun checkFriendsHall(user_id: String, isFromHome: Boolean) {
        PkLog.d("lating_process", "checkFriendsHall 倒计时")
        // The source code is chosen by isFromHome and is set before the timer starts, so it stays
        // set even if the check is later cancelled.
        LoverFriendsMqttManager.viewSource = if (isFromHome) "-152" else "-153"
        // 5 * 1000L is 5000 ms; the number passed to doNext is not used.
        TimerUtil.timer(5 * 1000L, object : TimerUtil.IRxNext {
            override fun doNext(number: Long) {
                PkLog.d("lating_process", "checkFriendsHall 开始请求接口")
                getApiServiceInstance().checkFriendsHall(user_id)
                    .enqueue(object : BaseRetrofitCallBack<CheckFriendsHallResultEntity>() {
                        // Only the success callback is overridden, so the reaction below runs only
                        // when a parsed entity arrives.
                        override fun onSuccess(call: Call<CheckFriendsHallResultEntity>, response: Response<CheckFriendsHallResultEntity>, entity: CheckFriendsHallResultEntity) {
                            // Both a null and an empty channel_id count as "no hall".
                            if (entity.channel_id.isNullOrEmpty()) {
                                PkLog.d("lating_process", "checkFriendsHall不存在厅")
                                ToastUtil.showToast("哎呀密友离开了，去别处看看吧")
                                if (isFromHome) {
                                    HomeFragmentModel.getHomeCloserFriend()
                                }
                            } else {
                                PkLog.d("lating_process", "checkFriendsHall存在厅")
                            }
                            // The dialog is dismissed whether or not the hall exists, but only
                            // when the topmost activity is a PumpkinBaseActivity.
                            val topAnyActivity: Activity? = ActivityManagerBelrafen.getTopAnyActivity()
                            if (topAnyActivity is PumpkinBaseActivity) {
                                topAnyActivity.dismissProgressDialog()
                            }
                        }
                    })

            }
        })
    }
}
