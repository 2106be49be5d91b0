/*
 * Handles a confirm dialog on the downloading screen. Confirm logs, turns off the global
 * permission for mobile network downloads and sends message 81014 to the UI handler. Cancel only
 * logs, and back dismisses the dialog.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

class MobileNetCancelDialogListener implements ConfirmDialog.ClickListenerInterface {
    MobileNetCancelDialogListener(DownloadingMoviesActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("M19");
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("M18");
        // The flag is cleared before 81014 is sent, so whatever handles that message already sees
        // it as false.
        PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
        activity.uiHandler.sendEmptyMessage(81014);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }

    private final DownloadingMoviesActivity activity;
    private final ConfirmDialog dialog;
}
