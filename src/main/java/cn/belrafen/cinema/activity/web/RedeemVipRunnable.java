/*
 * Runnable for the redeem-VIP request that hides the pay page's right-hand title view, then logs
 * and records an action log entry. Because it changes a view, it must run on the UI thread.
 */
package cn.belrafen.cinema.activity.web;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * VIP兑换的Runnable
 */
class RedeemVipRunnable implements Runnable {

    final PayWebActivity.PayJsCallback callback;

    RedeemVipRunnable(PayWebActivity.PayJsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.payWebActivity.getTv_right().setVisibility(View.GONE);
        PkLog.i(callback.payWebActivity.TAG, "toRedeemVip");
        VCLogGlobal.getInstance().setActionLog("R1");

    }

}
