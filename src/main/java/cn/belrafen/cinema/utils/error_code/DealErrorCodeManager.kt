/*
 * Turns error codes into local broadcasts. dealError drops calls that come within five seconds of
 * the last accepted one, using a timestamp shared on PumpkinGlobal. It then passes the code and
 * message to a DealErrorCode dealer. Each listener callback maps to one broadcast action name plus
 * up to three string extras. Receivers must register on LocalBroadcastManager for these action
 * names, and nothing is sent while PumpkinGlobal records no activity.
 */
package cn.belrafen.cinema.utils.error_code

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.utils.PkLog

object DealErrorCodeManager {

    private val tag = "DealErrorCodeManager"

    /*
       各种错误码
    */
    var errorCodeListener: DealErrorCode.ErrorCodeListener= object : DealErrorCode.ErrorCodeListener {
        override fun dealErrorCode(
            terminalCode: String,
            code: String,
            error_info: String
        ) {
            sendLocalBroadcast("deal_error_code",terminalCode,code,error_info)
        }

        override fun dialogTwoButton(content: String) {
            sendLocalBroadcast("dialog_two_button",content,"","")
        }

        override fun dialogOneButton(content: String, actionCode: String, code: String) {
            sendLocalBroadcast("dialog_one_button",content,actionCode,code)
        }

        override fun updateApp() {
            sendLocalBroadcast("update_app","","","")
        }

        override fun goToPubulicWebView(code: String) {
            sendLocalBroadcast("go_to_public_webview",code,"","")
        }

        override fun showToast(toastMessage: String) {
            sendLocalBroadcast("show_toast",toastMessage,"","")
        }

        override fun exitLogin() {
            sendLocalBroadcast("exit_login","","","")
        }

        override fun toWebView(webViewContent: String) {
            sendLocalBroadcast("to_web_view",webViewContent,"","")
        }

        override fun killApp() {
            sendLocalBroadcast("kill_app","","","")
        }
    }

    /**
     * Captures the listener object held at initialization, so assigning a new errorCodeListener
     * later does not change what this dealer calls.
     */
    private var dealer = DealErrorCode(errorCodeListener)

    /**
     * 发送本地广播
     */
    private fun sendLocalBroadcast(
        type: String,
        string1: String,
        string2: String,
        string3: String
    ) {

        //忽略的错误信息处理
        if(type != "show_toast" && ErrorCodeCheckUtil.checkTag("ObserverCallback")){
            // While checkTag("ObserverCallback") is true, every type except show_toast is dropped
            // here and only logged.
            PkLog.i("DealErrorCode", "---sendBroadCast--->$type--->return")
            return
        }

        // Requires a current activity even though the broadcast goes through mContext; with no
        // activity, the event is lost without any log.
        if (PumpkinGlobal.getInstance().mActivity != null) {
            val intent = Intent(type)
            // Empty strings are skipped so the receiver sees a missing extra rather than "". For
            // example, updateApp sends an intent with no extras at all.
            if (string1 != "") {
                intent.putExtra("string1", string1)
            }
            if (string2 != "") {
                intent.putExtra("string2", string2)
            }
            if (string3 != "") {
                intent.putExtra("string3", string3)
            }
            LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext)
                .sendBroadcast(intent)
            PkLog.i("DealErrorCode", "---sendBroadCast--->$type--->success")
        }
    }


    /**
     * 统一的错误码处理
     */
    fun dealError(errorCode: String, errorMessage: String, url: String? = null) {
        var currentTimeMillis = System.currentTimeMillis()
        //5秒之内防止重复发送
        if((currentTimeMillis- PumpkinGlobal.getInstance().mCallbackLastTime)<5*1000){
            // Any call within 5000 ms of the last accepted one is dropped, whatever its code. If
            // the last accepted call was at 10000, a call at 14999 returns here and one at 15000
            // passes.
            return
        }

        // The url is only logged and plays no part in handling the error.
        if(url!=null){
            LogUtil.d(tag,"jump:$url")
        }

        // Updated only for accepted calls, so a burst of rejected calls does not push the
        // five-second window forward.
        PumpkinGlobal.getInstance().mCallbackLastTime = currentTimeMillis

        dealer.dealString(errorCode,errorMessage)
    }
}
