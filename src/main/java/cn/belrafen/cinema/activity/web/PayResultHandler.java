/*
 * Handles payment result messages on the given Looper, wrapping the map AlipayRunnable sends in a
 * PayResult and reporting success or failure by toast.
 */
package cn.belrafen.cinema.activity.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.vod.alipay.PayResult;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.Map;

class PayResultHandler extends Handler {
    final InternationalPayTipActivity activity;

    PayResultHandler(InternationalPayTipActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String payResult;

        if (msg.what == 1) {
            @SuppressWarnings("unchecked")
            PayResult resultObj = new PayResult((Map<String, String>) msg.obj);

            // Only status "9000" takes the success branch: it shows pay_success, sets isLoading so
            // UserInfoCallback2 finishes the activity when user info arrives, and calls
            // getInternationUserInfo. Any other status, null included, shows the failure text for
            // 2000 ms.
            String resultStatus = resultObj.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showToast(R.string.pay_success, 2000);
                this.activity.isLoading = true;
                this.activity.getInternationUserInfo();
            } else {
                payResult = "\u652f\u4ed8\u5931\u8d25";
                ToastUtil.showToast(payResult, 2000);
            }
        }

        super.handleMessage(msg);
    }
}
