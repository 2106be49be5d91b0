/*
 * Runs one Alipay payment for the given order string and posts the SDK's result map to the
 * activity's uiHandler, so the result is handled on that handler's thread and not on the thread
 * that ran run().
 */
package cn.belrafen.cinema.activity.web;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final InternationalPayTipActivity activity;
    final String payInfo;

    AlipayRunnable(InternationalPayTipActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(this.activity);
        Map<String, String> result = alipay.payV2(this.payInfo, true);
        PkLog.i("msp", result.toString());
        PkLog.i("msp", this.payInfo);

        Message msg = new Message();
        // what = 1 is the code PayResultHandler acts on, and its cast expects obj to stay a
        // Map<String, String>.
        msg.what = 1;
        msg.obj = result;
        this.activity.uiHandler.sendMessage(msg);
    }
}
