/*
 * Hands each one-key login step to the request layer and turns its result into a callback. A
 * failure from the token upload or the login becomes onFailure, and its message is only logged. A
 * success passes its payload on unchanged. The session request goes straight to the OAuth layer
 * with the caller's own observer, so its result bypasses OneKeyLoginCallBack.
 */
package cn.belrafen.cinema.activity.login.mode

import android.util.Log

import cn.belrafen.cinema.entity.OneKeyPhoneBean
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.oauth.OAuthManager

import com.belrafen.vcinemalibrary.entity.PkSession
import com.belrafen.vcinemalibrary.utils.SPUtils

class OneKeyLoginModelImpl : OneKeyLoginModel {
    override fun uploadUmentToken(token: String, appKey: String, verifyId: String, callback: OneKeyLoginCallBack) {
        RequestManager.uploadUmentToken(token, appKey, verifyId, object : ObserverCallback<OneKeyPhoneBean>() {
            override fun onFailed(message: String?) {
                Log.d("onFailed", "onFailed: $message")
                callback.onFailure()
            }

            override fun onSuccess(t: OneKeyPhoneBean?) {
                callback.onUploadTokenSuccess(t)
            }

        })
    }

    override fun oneKeyLogin(userPhone: String, oneKeyLoginCallBack: OneKeyLoginCallBack) {
        RequestManager.oneKeyLogin(userPhone,object : ObserverCallback<UserResult>() {
            override fun onFailed(message: String?) {
                Log.d("onFailed", "onFailed: $message")
                oneKeyLoginCallBack.onFailure()
            }

            override fun onSuccess(t: UserResult?) {
                // The phone is stored only on success and before login is called, so any code that
                // login reaches can already read it.
                SPUtils.getInstance().saveString("USER_PHONE", userPhone)
                oneKeyLoginCallBack.login(t)

            }

        })
    }

    override fun getSessionId(userId: String, randomCode: String, observerCallback: ObserverCallback<PkSession>) {
        OAuthManager.getSessionId(userId, randomCode, observerCallback)
    }
}
