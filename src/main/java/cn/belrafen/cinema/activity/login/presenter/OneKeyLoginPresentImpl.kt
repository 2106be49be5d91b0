/*
 * Runs one-key login as a chain of callbacks. Uploading the verification token yields a phone
 * number, logging in with that phone yields a user id and random code, those fetch a session id,
 * and the session id fetches a token. The presenter is its own callback for every model step, so
 * each success method starts the next request. The login result waits in a field until the token
 * is stored, and only then does it reach the view.
 */
package cn.belrafen.cinema.activity.login.presenter

import cn.belrafen.cinema.activity.login.mode.OneKeyLoginCallBack
import cn.belrafen.cinema.activity.login.mode.OneKeyLoginModel
import cn.belrafen.cinema.activity.login.mode.OneKeyLoginModelImpl
import cn.belrafen.cinema.activity.login.view.OneKeyLoginView
import cn.belrafen.cinema.entity.OneKeyPhoneBean
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.oauth.OAuthManager
import cn.belrafen.cinema.network.oauth.PkTokenManager

import com.belrafen.vcinemalibrary.entity.PkSession
import com.belrafen.vcinemalibrary.entity.PkToken
import com.belrafen.vcinemalibrary.entity.authentication.SessionBean
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager

class OneKeyLoginPresentImpl(oneKeyLoginView: OneKeyLoginView?) : OneKeyLoginPresenter, OneKeyLoginCallBack {

    private var model: OneKeyLoginModel? = OneKeyLoginModelImpl()
    private var view: OneKeyLoginView? = oneKeyLoginView
    /**
     * Set by login and read by getSessionSuccess, which needs it non-null, with the session and
     * token requests running in between.
     */
    private var userResult: UserResult? = null

    /**
     * The session id is saved before the token is requested, and the token request takes that same
     * id. Only a stored token leads to back.getSessionSuccess.
     */
    private fun getSessionAndToken(userId: Int, randomCode: String, back: OneKeyLoginCallBack) {
        model?.getSessionId(userId.toString(), randomCode, object : ObserverCallback<PkSession>() {
            override fun onFailed(code: String?, message: String?) {
                back.getSessionFailuer(code!!, message)
            }

            override fun onFailed(message: String) {

            }

            // A network error reaches neither onFailed: the view falls back as on a failed token.
            override fun onNetError(error: String?) {
                view?.signOutUserPage(error)
            }

            override fun onSuccess(pkSession: PkSession?) {
                // A session reply with no content stops the chain without calling anything.
                if (pkSession?.content != null) {
                    val sessionId = pkSession.content.session_id
                    val sessionBean = SessionBean()
                    sessionBean.setSessionId(sessionId)
                    SessionIdManager.saveOrUpdateSessionId(sessionBean)
                    OAuthManager.getToken(userId.toString(), pkSession.content.session_id, object : ObserverCallback<PkToken>() {

                        override fun onSuccess(pkToken: PkToken?) {
                            if (pkToken?.content != null) {
                                PkTokenManager.getInstance().saveToken(pkToken.content)
                                back.getSessionSuccess()
                            }
                        }

                        // A failed token request (server or network error) sends the view to
                        // its fallback, the phone and code page, instead of leaving it waiting.
                        override fun onFailed(message: String?) {
                            view?.signOutUserPage(message)
                        }

                        override fun onNetError(error: String?) {
                            onFailed(error)
                        }
                    }
                    )
                }
            }

        })
    }

    override fun onUploadTokenSuccess(t: OneKeyPhoneBean?) {
        if (t != null) {
            // A null reply stops the chain without telling the view.
            model?.oneKeyLogin(t.content.user_phone, this)
        }
    }

    override fun onFailure() {

    }

    override fun getSessionSuccess() {
        view?.loginSuccess(userResult!!)
    }

    override fun uploadUmengToken(token: String, appkey: String) {
        // The verify id is a fixed value, and the presenter itself receives the result.
        model?.uploadUmentToken(token, appkey, "1000", this)

    }

    override fun login(entity: UserResult?) {
        userResult = entity
        // The entity is stored even when its content is null, but only non-null content starts the
        // session request.
        if (entity?.content != null) {
            val user_id = entity.content.user_id
            val random_code = entity.content.random_code
            getSessionAndToken(user_id, random_code, this)
        }
    }

    override fun getSessionFailuer(code: String, message: String?) {
        // Only these two server codes reach the view, and any other code is dropped.
        when (code) {
            "121401900010" -> view?.signOutUserPage(message)
            "120140110002" -> {
                view?.blackListDia(message)
            }
        }
    }


}
