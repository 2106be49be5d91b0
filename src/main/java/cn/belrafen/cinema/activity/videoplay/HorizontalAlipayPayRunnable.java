/*
 * Runs the Alipay payV2 call for one order string and posts the resulting map to the activity's
 * uiHandler as a message whose what is 1. It must run on a worker thread, because payV2 blocks
 * until the payment flow ends.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

/**
 * 支付宝支付在子线程执行。
 */
class HorizontalAlipayPayRunnable implements Runnable {
    final HorizontalActivityNewPlayer activity;
    final String orderInfo;

    HorizontalAlipayPayRunnable(HorizontalActivityNewPlayer activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        PkLog.i("msp", result.toString());
        PkLog.i("msp", orderInfo);

        // Sending through uiHandler moves result handling onto that handler's thread rather than
        // this worker.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.uiHandler.sendMessage(msg);
    }
}
