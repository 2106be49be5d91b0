/*
 * Starts a payment in the same way as WeChatPayRunnable, but without the extra value. The progress
 * dialog, the isPay flag and wxOrderType 0 are handled the same way, and WeChatPayTask receives
 * only the order number, amount and description.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.request.WeChatPayTask;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 执行微信支付的Runnable
 * 不带 extra 参数
 */
class WeChatPayWithoutExtraRunnable implements Runnable {

    final PayWebActivity.PayJsCallback webJsCallback;
    final String                       orderNo;
    final String                       payAmount;
    final String                       payDescription;

    WeChatPayWithoutExtraRunnable(PayWebActivity.PayJsCallback webJsCallback, String orderNo, String payAmount, String payDescription) {
        this.webJsCallback = webJsCallback;
        this.orderNo = orderNo;
        this.payAmount = payAmount;
        this.payDescription = payDescription;
    }

    @Override
    public void run() {
        if (!webJsCallback.payWebActivity.isFinishing()) {
            webJsCallback.payWebActivity.showProgressDialog(webJsCallback.payWebActivity);
        }
        // The flag is set before the task is created, so it is already true while the request
        // runs.
        PayWebActivity.isPay = true;

        // Logs under the fixed tag WEIXIN instead of PayWebActivity's tag.
        PkLog.i("WEIXIN", "wxpay");
        PumpkinGlobal.getInstance().wxOrderType = 0;
        new WeChatPayTask(webJsCallback.payWebActivity).execute(orderNo, payAmount, payDescription);
    }

}
