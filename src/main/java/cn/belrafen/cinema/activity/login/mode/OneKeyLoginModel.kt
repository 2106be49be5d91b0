/*
 * Declares the network steps of one-key login. It exchanges a verification token for a phone
 * number, logs in with that phone, and fetches a session.
 */
package cn.belrafen.cinema.activity.login.mode

import cn.belrafen.cinema.network.ObserverCallback

import com.belrafen.vcinemalibrary.entity.PkSession

interface OneKeyLoginModel {

    fun uploadUmentToken(token: String, appKey: String, verifyId: String, callback: OneKeyLoginCallBack)

    fun getSessionId(userId: String, randomCode: String, observerCallback: ObserverCallback<PkSession>)

    fun oneKeyLogin(userPhone: String, oneKeyLoginCallBack: OneKeyLoginCallBack)


}
