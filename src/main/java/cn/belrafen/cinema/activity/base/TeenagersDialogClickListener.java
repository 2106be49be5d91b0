/*
 * Handles the teenager dialog buttons on the shared DialogUtils instance. Cancel only dismisses
 * it. Confirm records action log QCN17, calls jumpTeenagerActivity with "2", and then dismisses.
 */
package cn.belrafen.cinema.activity.base;

import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class TeenagersDialogClickListener implements DialogUtils.OnClickListener {
    final PumpkinBaseActivity activity;

    TeenagersDialogClickListener(PumpkinBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击了取消
     */
    @Override
    public void cancel() {
        DialogUtils.getInstance(activity).dismiss();
    }

    /**
     * 点击了确定
     */
    @Override
    public void enter() {
        VCLogGlobal.getInstance().setActionLog("QCN17");
        activity.jumpTeenagerActivity("2");
        DialogUtils.getInstance(activity).dismiss();
    }
}
