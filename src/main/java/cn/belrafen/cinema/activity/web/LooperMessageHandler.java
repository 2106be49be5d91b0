package cn.belrafen.cinema.activity.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.vod.alipay.PayResult;
import cn.belrafen.cinema.utils.ToastUtil;

import java.util.Map;

/**
 * Takes the Alipay result of AliPayTaskRunnable (message 1). Status 9000 is a paid order: the
 * user is told and the user info (membership) is loaded again; any other status is a failure.
 */
class LooperMessageHandler extends Handler {
    final PayWebActivity activity;

    LooperMessageHandler(PayWebActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            @SuppressWarnings("unchecked")
            PayResult resultObj = new PayResult((Map<String, String>) msg.obj);
            if (TextUtils.equals(resultObj.getResultStatus(), "9000")) {
                ToastUtil.showToast(R.string.pay_success, 2000);
                activity.refreshUserInfo();
            } else {
                ToastUtil.showToast("\u652f\u4ed8\u5931\u8d25", 2000);
            }
        }
        super.handleMessage(msg);
    }
}
