package cn.belrafen.cinema.moviedownload;

import org.litepal.LitePal;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

/**
 * Asks, after a network change paused the download, whether to go on over mobile data. Confirm
 * allows mobile downloads and resumes the stored tasks as after a Wi-Fi connection; cancel keeps
 * them paused.
 */
class MobileNetworkConfirmListener implements ConfirmDialog.ClickListenerInterface {
    private final DownloadManager manager;
    private final ConfirmDialog dialog;

    MobileNetworkConfirmListener(DownloadManager manager, ConfirmDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void doCancel() {
        PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
    }

    @Override
    public void doConfirm() {
        PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
        LitePal.findAllAsync(VideoDownloadInfo.class).listen(new DownloadStateRestoreCallback(manager.handler));
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
