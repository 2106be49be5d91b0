/*
 * Starts one-key login from a verification token and app key.
 */
package cn.belrafen.cinema.activity.login.presenter

interface OneKeyLoginPresenter {
    fun uploadUmengToken(token: String, appkey: String)
}
