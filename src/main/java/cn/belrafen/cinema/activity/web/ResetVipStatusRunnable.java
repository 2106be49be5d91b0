/*
 * Saves the current VIP status into the static tmpVipStatus, sets the live status to 2 and then
 * asks the pay activity to refresh user info. The order matters, because saving after the
 * assignment would store 2 instead of the previous value.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * 暂存当前 VIP 状态后重置，并刷新用户信息
 */
class ResetVipStatusRunnable implements Runnable {

    final PayWebActivity.PayJsCallback callback;

    ResetVipStatusRunnable(PayWebActivity.PayJsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        PumpkinGlobal.tmpVipStatus = PumpkinGlobal.getInstance().vipStatus;
        PumpkinGlobal.getInstance().vipStatus = 2;
        callback.payWebActivity.refreshUserInfo();
    }

}
