/*
 * Reacts to the confirm dialog on the cached-episodes screen. Cancel only logs an action code.
 * Confirm logs another code and sends message 82001 to the activity's handler. Back dismisses the
 * dialog.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

class TeleplayConfirmClickListener implements ConfirmDialog.ClickListenerInterface {
    private final TeleplayCacheSwipActivity activity;
    private final ConfirmDialog dialog;

    TeleplayConfirmClickListener(TeleplayCacheSwipActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        // Cancel neither dismisses the dialog nor changes any state.
        VCLogGlobal.getInstance().setActionLog("M4");
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("M5");
        // The work is left to the activity's handler instead of being done in the click callback,
        // and the dialog is not dismissed here.
        activity.handler.sendEmptyMessage(82001);
    }

    @Override
    public void onBack() {
        dialog.dismiss();

    }
}
