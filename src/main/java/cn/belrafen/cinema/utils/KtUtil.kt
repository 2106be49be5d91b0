/*
 * Adds requestByMethod to RequestManager. It waits for RequestManagerUtil to report the config
 * ready, then builds the call from block, subscribes on the io scheduler and delivers to callback
 * on the Android main thread. The default arguments are evaluated afresh at each call. When the
 * config fails, nothing runs and callback is never invoked. An exception while building or
 * subscribing is printed and swallowed, so callback may then hear nothing either.
 */
package cn.belrafen.cinema.utils

import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.Request
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.RequestManagerUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

import com.belrafen.vcinemalibrary.base.BaseEntity
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DateTools
import com.belrafen.vcinemalibrary.utils.StringUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 类描述：扩展Kotlin的扩展函数
 */

fun <T : BaseEntity> RequestManager.requestByMethod(
        timestamp: Long = DateTools.getServerVerifyTimeMillis(),
        appVersion: String = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext),
        userId: Int = UserInfoGlobal.getInstance().getUserId(),
        block: (Request) -> Observable<T>,
        callback: ObserverCallback<T>
) {
    //检查配置文件是否ok，再做后面的逻辑
    RequestManagerUtil.ConfIsOk(object : RequestManagerUtil.ConfIsOkListener{
        override fun confIsOk() {
            try {
                val nonce_str = StringUtils.genNonceStr()
                StringUtils.apiSignature("GET",
                        "/actor/get_actor_way",
                        "JSON",
                        "" + userId,
                        nonce_str,
                        appVersion,
                        "YOUR_API_SIGN_KEY",
                        timestamp,
                        null)

                // block receives the shared Request from RequestManager.getRequest() and returns
                // the observable to run. Subscribing here starts it, and unsubscribeOn keeps
                // disposal on the io scheduler as well.
                block(RequestManager.getRequest()).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(callback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun confFailed() {

        }
    })

}
