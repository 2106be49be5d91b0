package cn.belrafen.cinema.activity.web;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

/**
 * Runs the Alipay payment for the order the pay page handed over, off the main thread, and posts
 * the result map to the activity's looperHandler as message 1.
 */
class AliPayTaskRunnable implements Runnable {
    final PayWebActivity activity;
    final String orderInfo;

    AliPayTaskRunnable(PayWebActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        PkLog.i("msp", result.toString());

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.looperHandler.sendMessage(msg);
    }
}
