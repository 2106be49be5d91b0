/*
 * Runs one Alipay SDK payment for an order on whatever thread executes it. It then posts the SDK's
 * result map to the activity's handler as a Message with what set to 1, which is the code that
 * PayResultHandler's case 1 reads.
 */
package cn.belrafen.cinema.activity;

import android.os.Message;

import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;

import com.alipay.sdk.app.PayTask;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

class AlipayRunnable implements Runnable {
    final PlaySpeedOrderCallback callback;
    final PlaySpeedOrderResponseBody orderBody;

    AlipayRunnable(PlaySpeedOrderCallback callback, PlaySpeedOrderResponseBody orderBody) {
        this.callback = callback;
        this.orderBody = orderBody;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(callback.activity);
        // The order string handed to the SDK is the response's order_url field, and payV2 returns
        // its result as a string map.
        Map<String, String> result = alipay.payV2(orderBody.getContent().getOrder_url(), true);
        PkLog.i("msp", result.toString());
        PkLog.i("msp", orderBody.getContent().getOrder_url());
        Message msg = new Message();
        msg.what = 1;
        // The map is sent as is; whoever handles the message must cast obj back to Map<String,
        // String>.
        msg.obj = result;
        callback.activity.mHandler.sendMessage(msg);
    }
}
