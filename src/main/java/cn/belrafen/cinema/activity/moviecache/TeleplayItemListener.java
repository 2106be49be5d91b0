/*
 * Handles row actions on the cached-episodes list. Delete logs an action, removes the episode's
 * file and stored record, takes the row out of the adapter, refreshes storage info, and closes the
 * screen once no rows remain. A row click in edit mode toggles selection and keeps the delete
 * color and select-all label in step with selectedList. Outside edit mode, a click checks that the
 * cache is current, present and complete before opening the horizontal player with an InitParams
 * built from the row.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.Intent;
import android.os.Bundle;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviecache.adapter.TeleplayAdapter;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import java.io.File;

class TeleplayItemListener implements TeleplayAdapter.OnTeleplayItemListener {
    private final TeleplayCacheSwipActivity activity;

    TeleplayItemListener(TeleplayCacheSwipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteClick(int position) {
        // position must be a valid index into the adapter list. The entry is read before removal
        // so its file and URL are still at hand.
        VideoDownloadInfo info = (VideoDownloadInfo) activity.adapter.getDataList().get(position);

        // A completion time of 0 counts as none. A completion time already earlier than now logs
        // M25 instead of M1.
        if (info.movie_download_complete_time != 0) {
            if (info.movie_download_complete_time < System.currentTimeMillis()) {
                VCLogGlobal.getInstance().setActionLog("M25", info.teleplay_episode_id + "");
            } else {
                VCLogGlobal.getInstance().setActionLog("M1", info.teleplay_episode_id + "");
            }
        } else {
            VCLogGlobal.getInstance().setActionLog("M1", info.teleplay_episode_id + "");
        }
        // The file is deleted only when it is set and exists on disk.
        File file = info.saveFile;
        if (file != null) {
            if (file.exists()) {
                file.delete();
            }
        }
        // Delete the record from the database
        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(info.download_url);
        // remove from adapter list
        activity.adapter.getDataList().remove(position);
        // After the removal, the rows below position move up by one. Notifying the range from
        // position to the new end rebinds them with their new positions. For example, with 5 rows,
        // deleting row 1 leaves 4 and rebinds rows 1 to 3 (count 3). Deleting the last row skips
        // this step.
        activity.adapter.notifyItemRemoved(position);
        if (position != activity.adapter.getDataList().size()) {
            activity.adapter.notifyItemRangeChanged(position, activity.adapter.getDataList().size() - position);
        }
        // Refresh Activity
        activity.refreshAdapter();
        // Storage info is recomputed after the file has been removed.
        activity.updateStorageInfo();
        // Once the last episode is deleted the screen closes.
        if (activity.adapter.getDataList().size() == 0) {
            activity.finish();
        }
    }

    @Override
    public void onItemViewClick(VideoDownloadInfo info, int position) {
        // Every click is logged with the video id and episode id joined by |, before either branch
        // runs.
        VCLogGlobal.getInstance().setActionLog("M6", info.video_id + "|" + info.teleplay_episode_id);
        // In edit mode a click only flips isDelete and mirrors it in selectedList, so the two must
        // stay in step; nothing is played.
        if (activity.redacting) {
            // Edit Mode
            if (info.isDelete) {
                info.isDelete = false;
                activity.selectedList.remove(info);
            } else {
                info.isDelete = true;
                activity.selectedList.add(info);
            }
            // The delete label uses color_f42c2c while any row is selected and color_333333 when
            // none are.
            if (activity.selectedList.size() > 0) {
                activity.deleteView.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
            } else {
                activity.deleteView.setTextColor(activity.getResources().getColor(R.color.color_333333));
            }
            // Select-all is worked out by comparing sizes. For example, 3 selected out of 3 sets
            // allChoiceSelected and shows the cancel label, while 2 out of 3 clears it.
            if (activity.selectedList.size() == activity.adapter.getDataList().size()) {
                activity.allChoiceSelected = true;
                activity.allChoiceView.setText(R.string.cancel_all_choice);
            } else {
                activity.allChoiceSelected = false;
                activity.allChoiceView.setText(R.string.all_choice);
            }
            activity.refreshAdapter();
        } else {
            // Any exception during the checks or the launch is printed and swallowed, leaving the
            // list as it was.
            try {
                if (info.movie_download_complete_time != 0) {
                    // A completion time already in the past only shows a tip and refreshes;
                    // playback does not start.
                    if (info.movie_download_complete_time < System.currentTimeMillis()) {
                        ToastUtil.showToast(R.string.click_past_cache_movie_tip, 2000);
                        activity.refreshAdapter();
                    } else {
                        File file = null;
                        // The stored record, looked up by download URL, gives the on-disk path. A
                        // null path leaves file null.
                        VideoDownloadInfo videoInfo = PumpkinGlobal.getInstance().mloadOperator.getSingleDownloadInfo(info.download_url);
                        if (videoInfo.getFullDir() != null) {
                            file = new File(videoInfo.getFullDir());
                        }
                        // If some data was downloaded but its file is gone, the cache is reported
                        // deleted and playback stops here. With download_size 0 this check passes.
                        if ((info.download_size > 0 && (file == null || !file.exists()))) {
                            ToastUtil.showToast(R.string.cache_delete, 2000);
                            return;
                        }
                        // A file size larger than the downloaded size means the cache is
                        // incomplete, for example 500 downloaded out of 800. The current toast is
                        // cancelled first so the error shows at once.
                        if (info.file_size > info.download_size) {
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.cache_download_error, 2000);
                            return;
                        }
                        // The movie id comes from the detail entity built from info. Season,
                        // episode, type and index are read again from the adapter row at position,
                        // which must be the same entry.
                        MovieDetailEntity movieDetailEntity = DataUtils.getMovieDetailEntity(info);
                        InitParams initParams = new InitParams(movieDetailEntity.movie_id, ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).season_id, ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).teleplay_episode_id
                                , ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).is_type, ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).teleplayIndex, 4);
                        // The bundle marks the launch as coming from cache, with category -4 and
                        // page code X29, and is passed under PLAYER_BUNDLE_PARAMS.
                        Bundle bundle = new Bundle();
                        bundle.putString("CATEGORY_ID", "-4");
                        bundle.putString("FROM_PAGE_CODE", "X29");
                        bundle.putString("IS_FROM_CACHE", "1");
                        bundle.putSerializable("PLAYER_PARAMS", initParams);
                        activity.startActivity(new Intent(activity, HorizontalActivityNewPlayer.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));

                        // has_saw is set only on the in-memory entry, and the list is refreshed so
                        // the row reflects it.
                        info.has_saw = 1;
                        activity.refreshAdapter();
                    }
                } else {
                    // The same file checks and player launch as above, for episodes that have no
                    // completion time.
                    File file = null;
                    VideoDownloadInfo videoInfo = PumpkinGlobal.getInstance().mloadOperator.getSingleDownloadInfo(info.download_url);
                    if (videoInfo.getFullDir() != null) {
                        file = new File(videoInfo.getFullDir());
                    }
                    if ((info.download_size > 0 && (file == null || !file.exists()))) {
                        ToastUtil.showToast(R.string.cache_delete, 2000);
                        return;
                    }
                    if (info.file_size > info.download_size) {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.cache_download_error, 2000);
                        return;
                    }
                    MovieDetailEntity movieDetailEntity = DataUtils.getMovieDetailEntity(info);
                    InitParams initParams = new InitParams(movieDetailEntity.movie_id, ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).season_id, ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).teleplay_episode_id
                            , ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).is_type, ((VideoDownloadInfo) activity.adapter.getDataList().get(position)).teleplayIndex, 4);
                    Bundle bundle = new Bundle();
                    bundle.putString("CATEGORY_ID", "-4");
                    bundle.putString("FROM_PAGE_CODE", "X29");
                    bundle.putString("IS_FROM_CACHE", "1");
                    bundle.putSerializable("PLAYER_PARAMS", initParams);
                    activity.startActivity(new Intent(activity, HorizontalActivityNewPlayer.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));

                    info.has_saw = 1;
                    activity.refreshAdapter();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
