/*
 * Handles the dialog asking whether to download over a mobile network. Confirm logs, sets the
 * global mobile download flag to true and sends 81009 to the UI handler. Cancel logs and sets the
 * flag to false, and back dismisses.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

class MobileNetDownloadDialogListener implements ConfirmDialog.ClickListenerInterface {
    MobileNetDownloadDialogListener(DownloadingMoviesActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("M13");
        PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("M12");
        // The flag is set before 81009 is posted, so the handler of that message sees it as true.
        PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
        activity.uiHandler.sendEmptyMessage(81009);
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }

    private final DownloadingMoviesActivity activity;
    private final ConfirmDialog dialog;
}
