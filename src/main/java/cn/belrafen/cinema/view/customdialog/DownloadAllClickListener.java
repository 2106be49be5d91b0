/*
 * Handles the download-all button in the episode dialog: logs the tap, then runs a chain of checks
 * on the series list, network, download states and storage, showing a toast and stopping at the
 * first that fails. When episodes remain to be queued it asks in a ConfirmDialog, whose
 * DownloadConfirmListener reaches back through this object's dialog, countView and adapter fields
 * to start the downloads.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class DownloadAllClickListener implements View.OnClickListener {
    final TeleplayEpisodeDialog dialog;
    final TextView countView;
    final TeleplayEpisodeDialog.EpisodeAdapter adapter;

    DownloadAllClickListener(TeleplayEpisodeDialog dialog, TextView countView, TeleplayEpisodeDialog.EpisodeAdapter adapter) {
        this.dialog = dialog;
        this.countView = countView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("A23");
        // A null list means there is nothing to act on; the tap is still logged above.
        if(dialog.seriesList == null){
            return ;
        }
        // Without a network the tap ends with a 2000 ms toast before any download state is read.
        if (!NetworkUtil.isConnectNetwork(dialog.context)){
            ToastUtil.showToast(R.string.text_no_network, 2000);
            return;
        }
        int downloadingCount = 0;
        // First pass: any state other than 2 or 3 clears resolutionEnabled, any 0 sets
        // hasLoadedAll, and 3s are counted. Neither flag is reset here, so both also carry values
        // from earlier taps.
        for (MovieDetailEntity.MovieSeriesEntity movieSeriesEntity : dialog.seriesList) {
            PkLog.e("TeleplayEpisodeDialog","movieSeriesEntity.movie_download_state:"+movieSeriesEntity.movie_download_state);
            if (movieSeriesEntity.movie_download_state != 2 && movieSeriesEntity.movie_download_state != 3) {
                dialog.resolutionEnabled = false;
            }
            if (movieSeriesEntity.movie_download_state == 0) {
                dialog.hasLoadedAll = true;
            }
            if (movieSeriesEntity.movie_download_state == 3) {
                downloadingCount++;
            }
        }
        // Every episode in state 3 stops here, e.g. 5 of 5; an empty list also matches, since 0
        // equals size 0.
        if (downloadingCount == dialog.seriesList.size()) {
            Toast.makeText(dialog.context, R.string.video_already_downloading_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // hasLoadedAll, once set by any state-0 episode, blocks the rest, as does allDownloadable
        // being false.
        if (dialog.hasLoadedAll || !dialog.allDownloadable) {
            Toast.makeText(dialog.context, R.string.video_has_not_downloading_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Storage is checked only after the state checks pass, so no storage toast appears while
        // another reason applies.
        if (dialog.isMemoryNearlyFull()) {
            ToastUtil.showToast(R.string.memory_not_enough, 2000);
            return;
        }
        PkLog.e("TeleplayEpisodeDialog","mIsAllDownload:" + dialog.resolutionEnabled);
        // Reaches here true only if no episode in the first pass had a state other than 2 or 3.
        if (dialog.resolutionEnabled) {
            Toast.makeText(dialog.context, R.string.video_already_downloading_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        PkLog.e("TeleplayEpisodeDialog","list.size():" + dialog.seriesList.size());
        int vodDownNum = dialog.seriesList.size();
        if (vodDownNum > 0) {
            int downLoading = 0;
            int notDown = 0;
            int isDownload = 0;
            // Second pass counts states 3, 0 and 2; whatever is left over is the number of
            // episodes in any other state.
            for (int i = 0; i < dialog.seriesList.size(); i++) {
                if (dialog.seriesList.get(i).movie_download_state == 3) {
                    downLoading++;
                } else if (dialog.seriesList.get(i).movie_download_state == 0) {
                    notDown++;
                } else if (dialog.seriesList.get(i).movie_download_state == 2) {
                    isDownload++;
                }
            }
            // Example: 6 episodes with 2 in state 3 and 1 in state 2 give showTips = 6 - 2 - 1 - 0
            // = 3, the count offered. notDown is 0 here, since a state-0 episode stops the call
            // above.
            int showTips = vodDownNum - downLoading - isDownload - notDown;
            // Nothing left to queue: setting the flag makes the next tap stop at the earlier
            // resolutionEnabled check.
            if (showTips == 0) {
                dialog.resolutionEnabled = true;
                Toast.makeText(dialog.context, R.string.video_already_downloading_tip, Toast.LENGTH_SHORT).show();
                return;
            }
            // The count is passed as a string into the formatted resource text.
            String msg = dialog.context.getResources().getString(R.string.confirm_download_video_num, String.valueOf(showTips));
            final ConfirmDialog confirmDialog = new ConfirmDialog(dialog.context, msg,
                    R.string.sure_all_download, R.string.cancel_all_download);
            confirmDialog.show();
            // The listener is attached after show() and keeps this object so it can reach the
            // dialog's list, countView and adapter.
            confirmDialog.setClicklistener(new DownloadConfirmListener(this, confirmDialog));
        }
    }
}
