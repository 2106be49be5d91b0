package cn.belrafen.cinema.activity.videoplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.vod.alipay.PayResult;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.Map;

/**
 * Takes the Alipay result that NewPlayerAlipayPayRunnable posts (what 1) back to the player.
 */
class OrderLoadingHandler extends Handler {
    final HorizontalActivityNewPlayer player;

    OrderLoadingHandler(HorizontalActivityNewPlayer player, Looper mainLooper) {
        super(mainLooper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 1) {
            return;
        }
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        // resultStatus 9000 means the payment went through.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            ToastUtil.showToast(R.string.pay_success, 3000);
            player.onOrderSuccess();
        } else {
            ToastUtil.showToast(R.string.pay_failed, 2000);
        }
    }
}
