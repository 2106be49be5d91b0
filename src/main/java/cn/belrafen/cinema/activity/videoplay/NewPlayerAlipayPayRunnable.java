/*
 * Performs the Alipay payV2 call for an order string on a worker thread, since the call blocks,
 * and hands the result map to the player's uiHandler as a message whose what is 1.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.Map;

/**
 * 新播放器支付宝支付线程。
 */
class NewPlayerAlipayPayRunnable implements Runnable {
    final HorizontalActivityNewPlayer player;
    final String orderInfo;

    NewPlayerAlipayPayRunnable(HorizontalActivityNewPlayer player, String orderInfo) {
        this.player = player;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(player);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        PkLog.i("msp", result.toString());
        PkLog.i("msp", orderInfo);

        // The map travels in obj, so the handler must cast it back to a Map.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        player.uiHandler.sendMessage(msg);
    }

}
