/*
 * Starts a payment from an order string by dispatching on payType. "ALIPAY" runs the Alipay SDK's
 * blocking payV2 on a new thread, then reports the outcome on the main thread with a toast, a log
 * line and an EventBus MessageEvent keyed by the caller's success or fail key. "WXPAY" parses the
 * string as JSON into WxPayParams and passes it to WxPayHelper; that path posts no event here. Any
 * other payType does nothing.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import cn.belrafen.cinema.entity.WxPayParams
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.vod.alipay.PayResult
import cn.belrafen.cinema.request.WxPayHelper
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import org.greenrobot.eventbus.EventBus

object ActionPayUtil {

    /**
     * Bound to the main looper, so the Alipay result, which is produced on a worker thread,
     * becomes toasts and events on the UI thread.
     */
    private val mMainHandler =  Handler(Looper.getMainLooper())

    private fun actionPayToTypeAlipay(gotoPayActionUrl: String?,
                                      mEventKeyPaySuccess: String?,
                                      mEventKeyPayFail: String?,
                                      successToastMessage: String?){

        // payV2 blocks until the user finishes paying, so it runs off the main thread.
        Thread {
            val activity = BaseApplication.getCurrentActivity()
            // With no current activity the SDK cannot be launched, so the fail event is posted at
            // once from this worker thread rather than through mMainHandler.
            if (activity ==null){
                ToastUtil.showToast("支付失败")
                PkLog.d("common_pay","支付失败")
                // A null fail key becomes an empty event key. Every event this method posts has
                // object set to 0.
                EventBus.getDefault().post(MessageEvent(mEventKeyPayFail?:"").also {
                    it.`object` = 0
                })
                return@Thread
            }

            val aliPay = PayTask(activity).payV2(gotoPayActionUrl, true)
            mMainHandler.post {
                val payResult = PayResult(aliPay)
                val resStatus = payResult.resultStatus
                // Only a resultStatus exactly equal to "9000" counts as success; any other value,
                // including null, takes the fail branch.
                if (TextUtils.equals(resStatus, "9000")) {
                    PkLog.d("common_pay","支付成功")
                    ToastUtil.showToast(successToastMessage?: "支付成功", 2000)
                    EventBus.getDefault().post(MessageEvent(mEventKeyPaySuccess?:"").also {
                        it.`object` = 0
                    })
                } else {
                    PkLog.d("common_pay","支付失败")
                    ToastUtil.showToast("支付失败", 2000)
                    EventBus.getDefault().post(MessageEvent(mEventKeyPayFail?:"").also {
                        it.`object` = 0
                    })
                }
            }
        }.start()
    }

    /**
     * 去支付，微信支付下单
     */
    private fun actionPayToTypeWechat(gotoPayActionUrl: String?,goodsType: Int){
        try{
            // Set before parsing, so it is updated even when the JSON fails to parse and no
            // payment starts.
            PumpkinGlobal.getInstance().wxOrderType = goodsType
            val gson = Gson()
            // Parse exceptions are caught below and only printed, and a null result skips payment
            // silently.
            val resultJson = gson.fromJson(gotoPayActionUrl, WxPayParams::class.java)
            if (resultJson!=null){
                WxPayHelper(BaseApplication.getContext(),resultJson).pay()
            }
        }catch (exception: Exception){
            exception.printStackTrace()
        }
    }

    /**
     * wxOrderType is read only on the WXPAY path, while the event keys and successToast are read
     * only on the ALIPAY path.
     */
    fun actionPay(payType:String,
                  orderUrl: String?,
                  wxOrderType: Int,
                  eventBusSuccessKey:String?,
                  eventBusFailedKey:String?,
                  successToast: String? = null
    ){
        if (payType == "ALIPAY"){
            actionPayToTypeAlipay(orderUrl,eventBusSuccessKey,eventBusFailedKey,successToast)
        }else if (payType == "WXPAY"){
            actionPayToTypeWechat(orderUrl,wxOrderType)
        }
    }
}
