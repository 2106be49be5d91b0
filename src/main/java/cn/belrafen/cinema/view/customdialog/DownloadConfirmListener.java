/*
 * Answers the download-all confirmation: confirming hands the series list, chosen resolution and
 * cache count text to the episode dialog's clickListener, then moves waiting episodes on and
 * refreshes the list. Cancel only logs, and back logs and closes the ConfirmDialog. Every field it
 * needs is reached through the DownloadAllClickListener that created it.
 */
package cn.belrafen.cinema.view.customdialog;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 全部下载的确定listener
 */
class DownloadConfirmListener implements ConfirmDialog.ClickListenerInterface {
    final DownloadAllClickListener downloadAllClick;
    final ConfirmDialog confirmDialog;

    DownloadConfirmListener(DownloadAllClickListener downloadAllClick, ConfirmDialog confirmDialog) {
        this.downloadAllClick = downloadAllClick;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("A25");
        PkLog.e("TeleplayEpisodeDialog","doCancel");
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("A24");
        PkLog.e("TeleplayEpisodeDialog","doConfirm");
        // The list is handed over before the state loop below runs, while it still holds the
        // states seen at confirmation.
        if (downloadAllClick.dialog.clickListener != null)
            downloadAllClick.dialog.clickListener.doDownloadAllVideo(downloadAllClick.dialog.seriesList, downloadAllClick.dialog.selectedResolution, downloadAllClick.dialog.cacheCountText);
        // Each episode in state 1 becomes state 2; every other state keeps its value.
        for (int i = 0; i < downloadAllClick.dialog.seriesList.size(); i++) {
            if (downloadAllClick.dialog.seriesList.get(i).movie_download_state == 1)
                downloadAllClick.dialog.seriesList.get(i).movie_download_state = 2;
        }
        downloadAllClick.countView.setTextColor(downloadAllClick.dialog.context.getResources().getColor(R.color.color_313131));
        // cacheMode turns on, which makes EpisodeCloseClickListener log A18 instead of A10 when
        // the dialog closes.
        downloadAllClick.dialog.cacheMode = true;
        // The refresh redraws cells with the new states and text color.
        downloadAllClick.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        VCLogGlobal.getInstance().setActionLog("A25");
        confirmDialog.dismiss();
    }
}
