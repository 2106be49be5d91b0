/*
 * Handles the two row actions of the downloading list: deleting an entry and tapping it. Both look
 * rows up in the adapter's data list by position and share the activity's clickTime and
 * lastClickTime to drop repeated actions inside 1500 ms. Deleting a row in state 1 either cancels
 * the running download or marks the row state 9 and posts 81013 to the UI handler. Deleting any
 * other row removes its file, its stored record and the row itself. A tap toggles selection while
 * editing, and otherwise pauses or starts the download when the network is usable.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.os.Message;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviecache.adapter.DownloadMoviesAdapter;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.File;

class DownloadSwipeListener implements DownloadMoviesAdapter.onSwipeListener {
    DownloadSwipeListener(DownloadingMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {//删除
        // clickTime is taken before the guards, so even a rejected tap overwrites it; only
        // lastClickTime marks the last accepted action. Example: last accepted at 10000 ms, a
        // delete at 11200 ms gives 1200 ≤ 1500 and is ignored, while one at 11600 ms passes.
        activity.clickTime = System.currentTimeMillis();
        PkLog.i("DownloadingActivity", "(currentClickTime - lastClickTime <= 1500):" + (activity.clickTime - activity.lastClickTime <= 1500));
        // A stale position past the end of the list is ignored, and for any rejected call
        // lastClickTime is left alone, so the 1500 ms window is not restarted.
        if (position >= activity.adapter.getDataList().size() || (activity.clickTime - activity.lastClickTime) <= 1500) {
            return;
        }
        // Rows with is_type 1 log their video_id, all other rows log teleplay_episode_id.
        if (activity.adapter.getDataList().get(position).is_type == 1) {
            VCLogGlobal.getInstance().setActionLog("M8", "" + activity.adapter.getDataList().get(position).video_id);
        } else {
            VCLogGlobal.getInstance().setActionLog("M8", "" + activity.adapter.getDataList().get(position).teleplay_episode_id);
        }
        activity.lastClickTime = activity.clickTime;

        PkLog.i("DownloadingActivity", "(lastClickTime:" + activity.lastClickTime);
        if (activity.adapter.getDataList().get(position).getState() == 1) { //正在下载
            // When the manager reports a running download, cancel(9) is asked to stop it and the
            // row itself is not changed in this branch.
            if (DownloadManager.getInstance().isDownloading()) {//正在下载
                DownloadManager.getInstance().cancel(9);
            } else {
                // The new state 9 is written to the in-memory row and to the stored record keyed
                // by its download URL, then the position travels to the UI handler in arg1.
                activity.adapter.getDataList().get(position).setState(9);
                PumpkinGlobal.getInstance().mloadOperator.updateState(activity.adapter.getDataList().get(position).getDownloadUrl(), 9);
                Message message = activity.uiHandler.obtainMessage();
                message.what = 81013;
                message.arg1 = position;
                activity.uiHandler.sendMessage(message);
            }
        } else {
            // A null saveFile or a missing file simply skips deletion; the stored record is
            // removed by download_url either way.
            File file = activity.adapter.getDataList().get(position).saveFile;
            if (file != null && file.exists()) {
                file.delete();
            }
            PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(activity.adapter.getDataList().get(position).download_url);
            // The row is removed from the list before notifyItemRemoved so the adapter's count
            // already matches when it is notified.
            activity.adapter.getDataList().remove(position);
            activity.adapter.notifyItemRemoved(position);
            // Removing the last row finishes the activity, and refreshList is still called
            // afterwards.
            if (activity.adapter.getDataList().size() == 0) {
                activity.finish();
            }
            activity.refreshList();
        }
    }

    @Override
    public void onDownloadItemView(VideoDownloadInfo videoDownloadInfo, int position) {
        PkLog.i("DownloadingActivity", "(lastClickTime:" + activity.lastClickTime);
        PkLog.e("DownloadingActivity", "fileSize======>" + videoDownloadInfo.file_size);
        // Only the position is checked before the edit-mode branch, so selection toggles are not
        // subject to the 1500 ms guard.
        if (position >= activity.adapter.getDataList().size()) {
            return;
        }
        VCLogGlobal.getInstance().setActionLog("M14");
        if (activity.isRedacting) {
            // isDelete and selectedList are flipped together, so the list holds exactly the rows
            // marked for deletion.
            if (activity.adapter.getDataList().get(position).isDelete) {
                activity.adapter.getDataList().get(position).isDelete = false;
                activity.selectedList.remove(activity.adapter.getDataList().get(position));
            } else {
                activity.adapter.getDataList().get(position).isDelete = true;
                activity.selectedList.add(activity.adapter.getDataList().get(position));
            }
            // The counts decide the all-choice label; example: with 3 rows and 3 selected,
            // isAllSelected becomes true and the label offers to cancel all.
            if (activity.selectedList.size() >= activity.adapter.getDataList().size()) {
                activity.isAllSelected = true;
                activity.allChoiceText.setText(R.string.cancel_all_choice);
            } else {
                activity.isAllSelected = false;
                activity.allChoiceText.setText(R.string.all_choice);

            }
            if (activity.selectedList != null && activity.selectedList.size() > 0) {
                activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
            } else {
                activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_333333));
            }
            activity.refreshList();
        } else {
            // Outside edit mode a tap without a usable network only shows a 2000 ms toast.
            if (NetworkUtil.isNetworkValidate(activity)) {
                activity.clickTime = System.currentTimeMillis();
                // This check uses < while onDelete uses <=, so a gap of exactly 1500 ms is
                // accepted here but rejected there.
                if ((activity.clickTime - activity.lastClickTime) < 1500) {
                    return;
                }
                // The tapped row and its index are stored on the activity before the pause or
                // start call is made.
                activity.selectedIndex = position;
                activity.currentInfo = videoDownloadInfo;
                activity.lastClickTime = activity.clickTime;
                PkLog.e("DownloadingActivity", "videoDownloadInfo.getState():" + activity.currentInfo.getState());
                if (activity.currentInfo.getState() == 1) {//当前下载中改为暂停状态，关闭正在下载的任务
                    activity.pauseCurrentDownload();
                } else {
                    activity.startOrConfirmDownload();
                }
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }

    private final DownloadingMoviesActivity activity;
}
