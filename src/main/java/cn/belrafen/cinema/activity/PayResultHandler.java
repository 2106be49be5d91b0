package cn.belrafen.cinema.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrafen.cinema.entity.vod.alipay.PayResult;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.Map;

/**
 * Receives payment results on the looper it is given and reacts only to messages whose what is 1;
 * other codes fall through the switch untouched. On a what-1 message it wraps the result map in
 * PayResult, shows a success or failure toast for 2000 ms, and on success asks the activity for
 * the pay success URL.
 */
class PayResultHandler extends Handler {
    final PumpkinLaboratoryActivity activity;

    PayResultHandler(PumpkinLaboratoryActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Alipay result message
            case 1:
                // The progress dialog is dismissed for both outcomes before the status is
                // examined.
                activity.dismissProgressDialog();
                // msg.obj must be the Map<String, String> that AlipayRunnable sends; any other
                // object type fails this cast.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast("支付成功", 2000);
                    activity.getPaySuccessUrl();

                } else {
                    ToastUtil.showToast("支付失败", 2000);
                }
                break;
        }
    }
}
