/*
 * Handles the three button callbacks of a CacheConfirmDialog. Cancel and confirm each record their
 * own action-log code through VCLogGlobal and then dismiss the dialog. The back callback only
 * dismisses it.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

class CacheDialogListener implements CacheConfirmDialog.ClickListenerInterface {
    final CacheConfirmDialog dialog;
    final CacheMoviesActivity activity;

    CacheDialogListener(CacheMoviesActivity activity, final CacheConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("M23");
        dialog.dismiss();
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("M24");
        dialog.dismiss();
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
