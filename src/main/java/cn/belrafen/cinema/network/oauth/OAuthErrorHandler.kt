/*
 * Turns an OAuth error code into UI actions. Parsing is delegated to DealErrorCode, which calls
 * back into the listener methods here. process() is the entry point. Each listener callback maps
 * to one local broadcast action with up to three string extras, sent by sendBroadCast. Nothing is
 * broadcast while PumpkinGlobal holds no current activity. When the ObserverCallback tag check
 * passes, only show_toast is delivered.
 */
package cn.belrafen.cinema.network.oauth

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.belrafen.cinema.utils.error_code.DealErrorCode
import cn.belrafen.cinema.utils.error_code.ErrorCodeCheckUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * OAuth 错误处理
 */
class OAuthErrorHandler internal constructor(private val errorCode: String, private val errorMsg: String) : DealErrorCode.ErrorCodeListener{
    /**
     * Built with this handler as its listener, so DealErrorCode's decisions come back through the
     * overrides below.
     */
    private val dealError : DealErrorCode = DealErrorCode(this)

    /**
     * 错误处理
     */
    fun process(){
        // A code whose length is not 12 is dropped silently: no callback fires and nothing is
        // broadcast.
        if (errorCode.length == 12){
            dealError.dealString(errorCode, errorMsg)
        }
    }


    private  fun sendBroadCast(action: String, param1: String, param2: String, param3: String) {
        // Any action other than show_toast is suppressed while the tag check passes, so only
        // toasts get through then.
        if ("show_toast" != action && ErrorCodeCheckUtil.checkTag(
                "ObserverCallback"
            )
        ) {
            PkLog.i("DealErrorCode", "---sendBroadCast--->$action--->return")
            return  //标记命中时，除了toast广播外其它广播不发送
        }
        if (PumpkinGlobal.getInstance().mActivity != null) {
            val intent = Intent(action)
            // Empty parameters are left out instead of being sent as empty strings; for example
            // dialogTwoButton sets only string1.
            if ("" != param1) {
                intent.putExtra("string1", param1)
            }
            if ("" != param2) {
                intent.putExtra("string2", param2)
            }
            if ("" != param3) {
                intent.putExtra("string3", param3)
            }
            // The broadcast stays inside the app process and goes only to receivers registered
            // with LocalBroadcastManager.
            LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mActivity)
                .sendBroadcast(intent)
            PkLog.i("DealErrorCode", "---sendBroadCast--->$action--->success")
        }
    }

    override fun dealErrorCode(
        terminalCode: String,
        code: String,
        error_info: String
    ) {
        sendBroadCast("deal_error_code", terminalCode, code, error_info)
    }

    override fun dialogOneButton(content: String, actionCode: String, terminacode: String) {
        sendBroadCast("dialog_one_button", content, actionCode, terminacode)
    }

    override fun dialogTwoButton(content: String) {
        sendBroadCast("dialog_two_button", content, "", "")
    }

    override fun exitLogin() {
        sendBroadCast("exit_login", "", "", "")
    }

    override fun goToPubulicWebView(code: String) {
        sendBroadCast("go_to_public_webview", code, "", "")
    }

    override fun killApp() {
        sendBroadCast("kill_app", "", "", "")
    }

    override fun showToast(toastMessage: String) {
        sendBroadCast("show_toast", toastMessage, "", "")
    }

    override fun toWebView(webViewContent: String) {
        sendBroadCast("to_web_view", webViewContent, "", "")
    }

    override fun updateApp() {
        sendBroadCast("update_app", "", "", "")
    }
}
