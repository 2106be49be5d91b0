/*
 * Runnable that starts a WeChat payment for the pay page from an order number, amount, description
 * and extra data. It shows a progress dialog unless the activity is finishing, sets the static
 * PayWebActivity.isPay flag and sets wxOrderType to 0. It then passes all four values, in that
 * order, to a WeChatPayTask built on the same activity.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.request.WeChatPayTask;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 执行微信支付的Runnable
 */
class WeChatPayRunnable implements Runnable {

    final PayWebActivity.PayJsCallback webJsCallback;
    final String                       orderNo;
    final String                       payAmount;
    final String                       payDescription;
    final String                       payExtra;

    WeChatPayRunnable(PayWebActivity.PayJsCallback webJsCallback, String orderNo, String payAmount, String payDescription, String payExtra) {
        this.webJsCallback = webJsCallback;
        this.orderNo = orderNo;
        this.payAmount = payAmount;
        this.payDescription = payDescription;
        this.payExtra = payExtra;
    }

    @Override
    public void run() {
        // The dialog is skipped for a finishing activity, so no window is attached to a screen
        // that is closing.
        if (!webJsCallback.payWebActivity.isFinishing()) {
            webJsCallback.payWebActivity.showProgressDialog(webJsCallback.payWebActivity);
        }
        // The flag is set before the task starts, so it is already true while the payment request
        // is running.
        PayWebActivity.isPay = true;

        PkLog.i(webJsCallback.payWebActivity.TAG, "wxpay");
        PumpkinGlobal.getInstance().wxOrderType = 0;
        new WeChatPayTask(webJsCallback.payWebActivity).execute(orderNo, payAmount, payDescription, payExtra);
    }

}
