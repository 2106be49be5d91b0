/*
 * Reacts to the buttons of a confirm dialog on the cache movies screen: cancel and confirm each
 * record their own action log code, and confirm also sends message 80010 to the activity's cache
 * handler, while only back dismisses the dialog here.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

class CacheMoviesDialogListener implements ConfirmDialog.ClickListenerInterface {
    CacheMoviesDialogListener(CacheMoviesActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("M4");
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("M5");
        activity.cacheHandler.sendEmptyMessage(80010);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }

    private final CacheMoviesActivity activity;
    private final ConfirmDialog dialog;
}
