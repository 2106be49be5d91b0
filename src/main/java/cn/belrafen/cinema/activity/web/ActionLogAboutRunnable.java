/*
 * Runnable used by the pay page's JS callback that records an action log entry and then opens the
 * about screen through the owning PayWebActivity, passing false.
 */
package cn.belrafen.cinema.activity.web;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 记录 action log 并打开关于页面
 */
class ActionLogAboutRunnable implements Runnable {

    final PayWebActivity.PayJsCallback callback;

    ActionLogAboutRunnable(PayWebActivity.PayJsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VCLogGlobal.getInstance().setActionLog("R2");
        callback.payWebActivity.aboutMe(false);
    }

}
