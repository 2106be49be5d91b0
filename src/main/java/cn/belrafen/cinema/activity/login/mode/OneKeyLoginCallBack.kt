/*
 * Receives each one-key login step's outcome: the token upload, the login, the session fetch, and
 * their failures.
 */
package cn.belrafen.cinema.activity.login.mode

import cn.belrafen.cinema.entity.OneKeyPhoneBean
import cn.belrafen.cinema.entity.user.UserResult

interface OneKeyLoginCallBack {

    fun onUploadTokenSuccess(t: OneKeyPhoneBean?)


    fun onFailure()

    fun login(entity: UserResult?)


    fun getSessionSuccess()

    fun getSessionFailuer(code: String, message: String?)

}
