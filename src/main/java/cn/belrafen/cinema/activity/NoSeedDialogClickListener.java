/*
 * Handles the buttons of the insufficient-seed dialog opened by
 * ChoosePayListenerImpl.noPumpkinSeed. Cancel logs an action and closes the dialog; confirm logs a
 * different action, calls jumpPumpkinBuy on the laboratory activity and then closes the dialog.
 */
package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.utils.DialogUtils;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class NoSeedDialogClickListener implements DialogUtils.OnClickListener{

    final ChoosePayListenerImpl choosePayListener;

    NoSeedDialogClickListener(ChoosePayListenerImpl choosePayListener) {
        this.choosePayListener = choosePayListener;
    }

    @Override
    public void cancel() {
        VCLogGlobal.getInstance().setActionLog("NG6");
        // The dialog is reached through the shared DialogUtils instance for the same activity that
        // showed it.
        DialogUtils.getInstance(choosePayListener.activity).dismiss();
    }

    @Override
    public void enter() {
        VCLogGlobal.getInstance().setActionLog("NG5");
        choosePayListener.activity.jumpPumpkinBuy();
        DialogUtils.getInstance(choosePayListener.activity).dismiss();
    }
}
