/*
 * Hands a payment order prepared by the server to the WeChat app. The constructor creates the SDK
 * client for the order's app id. pay() then checks that WeChat is installed and supports payment,
 * copies each order field into a PayReq and sends it. A failed check only shows a two-second toast
 * and sends nothing, and pay() returns no payment result.
 */
package cn.belrafen.cinema.request

import android.content.Context

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.WxPayParams
import cn.belrafen.cinema.utils.ToastUtil

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.belrafen.vcinemalibrary.base.BaseApplication

class WxPayHelper(context: Context, private val param: WxPayParams) {

    private val TAG = "WxPayHelper"

    private val api: IWXAPI

    init {
        // The client is created with the order's own app id, so one helper serves one order and
        // one app id.
        api = WXAPIFactory.createWXAPI(context, param.app_id)
    }

    fun pay() {
        if (!api.isWXAppInstalled) {
            ToastUtil.showToast(BaseApplication.getContext().resources.getString(R.string.pay_wx_check_noins_failed), 2000)
            return
        }
        // lowest WeChat API level that supports payment
        if (api.wxAppSupportAPI < 570425345) {
            ToastUtil.showToast(BaseApplication.getContext().resources.getString(R.string.pay_wx_check_failed), 2000)
            return
        }


        val req = PayReq()
        req.appId = param.app_id
        req.partnerId = param.partner_id
        req.prepayId = param.prepay_id
        req.nonceStr = param.nonce_str
        // PayReq takes the timestamp as text, so the numeric time_stamp is converted here. The
        // other fields are copied unchanged from the order.
        req.timeStamp = param.time_stamp.toString()
        req.packageValue = param.package_value
        req.sign = param.sign

        // sendReq only hands the request over to WeChat. Whether the payment succeeded is not
        // reported through pay().
        api.sendReq(req)
    }
}
