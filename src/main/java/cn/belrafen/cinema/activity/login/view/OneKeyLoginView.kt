/*
 * Screen actions the login presenter calls: loginSuccess, signOutUserPage fallback, or
 * blackListDia.
 */
package cn.belrafen.cinema.activity.login.view

import cn.belrafen.cinema.entity.user.UserResult

interface OneKeyLoginView {
    fun loginSuccess(entity: UserResult)
    fun signOutUserPage(message: String?)
    fun blackListDia(message: String?)

}
