/*
 * Runnable for the redeem button that writes a log line under PayWebActivity's tag and records an
 * action log entry. It does not touch any view.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * VIP兑换的Runnable
 */
class RedeemBtnRunnable implements Runnable {

    final PayWebActivity.PayJsCallback callback;

    RedeemBtnRunnable(PayWebActivity.PayJsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PkLog.i(callback.payWebActivity.TAG, "redeemBtn");
        VCLogGlobal.getInstance().setActionLog("K1");
    }

}
