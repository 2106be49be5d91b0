/*
 * Handles the confirm dialog whose answer sets the shared global mobile-network download flag.
 * Cancel clears the flag and logs a code. Confirm sets the flag, takes the activity out of its
 * all-paused state, swaps the button icon and hint text, and restarts the first download in the
 * list.
 */
package cn.belrafen.cinema.activity.moviecache;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.ConfirmDialog;

class DownloadResumeClickListener implements ConfirmDialog.ClickListenerInterface {
    private final DownloadingMoviesActivity activity;
    private final ConfirmDialog dialog;

    DownloadResumeClickListener(DownloadingMoviesActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Cancel leaves the dialog open; only onBack dismisses it here.
     */
    @Override
    public void doCancel() {
        PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
        VCLogGlobal.getInstance().setActionLog("M13");

    }

    @Override
    public void doConfirm() {
        // The flag is set before the download call below, so it already holds when the download
        // starts.
        PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
        activity.isAllPaused = false;
        activity.downloadIcon.setImageResource(R.drawable.icon_all_pause);
        activity.remindText.setText(R.string.all_pause_download);
        // Only the first list entry is resumed. Its state becomes 1 both in memory and in the
        // stored record, found by download URL, before it is handed to the download manager. With
        // an empty list, only the flag, icon and hint change.
        if (activity.adapter.getDataList().size() > 0) {
            ((VideoDownloadInfo) activity.adapter.getDataList().get(0)).state = 1;
            PumpkinGlobal.getInstance().mloadOperator.updateState(((VideoDownloadInfo) activity.adapter.getDataList().get(0)).download_url, 1);
            DownloadManager.getInstance().download((VideoDownloadInfo) activity.adapter.getDataList().get(0));
            // progressCounter is reset and the list refreshed so the resumed entry is redrawn with
            // its new state.
            activity.progressCounter = 0;
            activity.refreshList();
        }
        VCLogGlobal.getInstance().setActionLog("M12");
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
