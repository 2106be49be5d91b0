package cn.belrafen.cinema.utils

import android.app.Activity
import android.content.Intent
import cn.belrafen.cinema.activity.login.presenter.OneKeyLoginPresentImpl
import cn.belrafen.cinema.activity.login.view.OneKeyLoginView
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.entity.user.UserResult
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.umeng.umverify.UMTokenResultListener

/**
 * Receives the carrier SDK's answers for one-key login (TokenResultRunnable reads them on the
 * main thread) and the app server's answer to the uploaded token.
 */
class OneKeyLoginUtilSdkInitPCheckListener1(private val activity: Activity) : UMTokenResultListener, OneKeyLoginView {

    private val presenter = OneKeyLoginPresentImpl(this)

    fun getPresenter(): OneKeyLoginPresentImpl = presenter

    override fun onTokenSuccess(resultJson: String) {
        activity.runOnUiThread(TokenResultRunnable(this, resultJson))
    }

    override fun onTokenFailed(resultJson: String) {
        activity.runOnUiThread { OneKeyLoginUtil.onTokenFailed(resultJson) }
    }

    /** Logged in with the carrier number: keep the user and open the home screen. */
    override fun loginSuccess(entity: UserResult) {
        val user = entity.content ?: return
        LoginUserManager.getInstance().setUserInfo(user)
        PumpkinGlobal.getInstance().vipStatus = user.getUser_vip_state()
        OneKeyLoginUtil.quitPage()
        activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    override fun signOutUserPage(message: String?) {
        OneKeyLoginUtil.onTokenFailed(message)
    }

    override fun blackListDia(message: String?) {
        ToastUtil.showToast(message ?: "", 2000)
        OneKeyLoginUtil.quitPage()
    }
}
