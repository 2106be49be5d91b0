/*
 * Parses the SDK's token-result JSON and acts on its code. One code sets
 * OneKeyLoginUtil.sdkInitSuccess and another sets loginPageStart. On success, it logs DL2 and
 * uploads the token through the listener's presenter. JSON that fails to parse leaves ret null, so
 * nothing changes. The codes are matched as strings, and exactly one branch can match.
 */
package cn.belrafen.cinema.utils

import android.util.Log

import cn.belrafen.cinema.activity.login.presenter.OneKeyLoginPresentImpl
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.umeng.umverify.model.UMTokenRet

internal class TokenResultRunnable(private val mContext: OneKeyLoginUtilSdkInitPCheckListener1, private val resultJson: String) : Runnable {

    override fun run() {
        Log.e("sdkInit", "onTokenSuccess")
        var ret: UMTokenRet? = null
        try {
            ret = UMTokenRet.fromJson(resultJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ret != null && "600024" == ret.code) {
            OneKeyLoginUtil.sdkInitSuccess = true
        }
        if (ret != null && "600001" == ret.code) {
            //唤起授权页成功
            OneKeyLoginUtil.loginPageStart = true
        }
        if (ret != null && "600000" == ret.code) {
            // getPresenter() must return a OneKeyLoginPresentImpl, or the cast on the upload line
            // throws.
            val token = ret.token
            //成功的token
            VCLogGlobal.getInstance().setActionLog("DL2")
            (mContext.getPresenter() as OneKeyLoginPresentImpl).uploadUmengToken(token, "YOUR_UMENG_APP_KEY")
        }
    }

}
