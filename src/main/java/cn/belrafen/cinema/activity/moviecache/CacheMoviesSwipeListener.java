/*
 * Handles taps and delete swipes from CacheMoviesAdapter for CacheMoviesActivity. A delete removes
 * the row from the adapter list, removes the matching files and records through PumpkinGlobal's
 * mloadOperator, logs an action code, and refreshes the storage info and the adapter. When the
 * list becomes empty, message 80009 is sent to cacheHandler. A tap in edit mode
 * (activity.redacting) toggles selection and updates the select-all text and the delete button
 * colour; outside edit mode it opens the season list, the player or the downloading screen. The
 * handlers share a 1500 ms gate through lastBackTime2 and lastUpdateTime, except for edit-mode
 * taps on cached rows.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.Intent;
import android.os.Bundle;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviecache.adapter.CacheMoviesAdapter;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.moviedownload.DownloadManager;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.io.File;
import java.util.List;

class CacheMoviesSwipeListener implements CacheMoviesAdapter.onSwipeListener {
    final CacheMoviesActivity activity;

    CacheMoviesSwipeListener(CacheMoviesActivity activity) { this.activity = activity; }

    @Override
    public void onCacheDelete(VideoDownloadInfo downloadInfo, int position) {
        // The time is taken before the bounds check, but lastUpdateTime only moves when the action
        // is accepted.
        activity.lastBackTime2 = System.currentTimeMillis();
        // A position at or past the list size means the row is already gone, so the call is
        // ignored.
        if (position >= activity.adapter.getDataList().size()) {
            return;
        }
        // Rapid repeats are dropped. With the last accepted action at 10000 ms, a call at 11000 is
        // ignored and one at 11600 is accepted; the test is strictly greater here.
        if (activity.lastBackTime2 - activity.lastUpdateTime > 1500) {
            activity.lastUpdateTime = activity.lastBackTime2;
            // The row leaves the list before any file work, so the UI updates at once.
            activity. adapter.getDataList().remove(position);
            activity. adapter.notifyItemRemoved(position);
            // An is_type 1 entry removes only its own file and record; any other type removes
            // every finished (state 4) record that shares its video_id.
            if (downloadInfo.is_type == 1) {
                // M25 is logged when a completion time is set and already past; a zero time or a
                // future one logs M1.
                if (downloadInfo.movie_download_complete_time != 0) {
                    if (downloadInfo.movie_download_complete_time < System.currentTimeMillis()) {
                        VCLogGlobal.getInstance().setActionLog("M25", "" + downloadInfo.video_id);
                    } else {
                        VCLogGlobal.getInstance().setActionLog("M1", "" + downloadInfo.video_id);
                    }
                } else {
                    VCLogGlobal.getInstance().setActionLog("M1", "" + downloadInfo.video_id);
                }
                File localFile = downloadInfo.saveFile;
                if (localFile != null && localFile.exists()) {
                    PkLog.i("nihao", "localFile:" + localFile.getName());
                    localFile.delete();
                }
                PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(downloadInfo.download_url);
            } else {
                List<VideoDownloadInfo> infoList =
                        PumpkinGlobal.getInstance().mloadOperator.getFinishedList(downloadInfo.video_id);
                if (infoList != null&&infoList.size()>0) {
                    int size=0;
                    for (int i = 0; i < infoList.size(); i++) {
                        try {
                            // No zero check here, so a completion time of 0 counts as past. For
                            // example, times {0, yesterday} count 2 of 2 and log M25.
                            if (infoList.get(i).movie_download_complete_time < System.currentTimeMillis()) {
                                size++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (size == infoList.size()) {
                        VCLogGlobal.getInstance().setActionLog("M25", "" + downloadInfo.video_id);
                    } else {
                        VCLogGlobal.getInstance().setActionLog("M1", "" + downloadInfo.video_id);
                    }
                } else {
                    VCLogGlobal.getInstance().setActionLog("M1", "" + downloadInfo.video_id);
                }
                // Records are matched by video_id and state 4, the finished state, and each is
                // deleted by its download_url.
                for (VideoDownloadInfo videoInfo : PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList()) {
                    if (videoInfo.state == 4&&videoInfo.video_id==downloadInfo.video_id) {
                        File localFile = videoInfo.saveFile;
                        if (localFile != null && localFile.exists()) {
                            localFile.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(videoInfo.download_url);
                    }
                }
            }

            // 80009 tells the activity's handler that nothing is left, before storage and the
            // adapter are refreshed.
            if (activity.adapter.getDataList().size() == 0) {
                activity. cacheHandler.sendEmptyMessage(80009);
            }
            activity.updateStorageInfo();
            activity.refreshAdapter();
        }
    }

    @Override
    public void onCacheItemView(VideoDownloadInfo downloadInfo, int position) {
        if (position >= activity.adapter.getDataList().size()) {
            return;
        }
        // M6 is logged for is_type 1 taps in both modes, before the mode is checked.
        if (downloadInfo.is_type == 1) {
            VCLogGlobal.getInstance().setActionLog("M6", "" + downloadInfo.video_id);
        }
        // Edit-mode toggles have no time gate: each tap flips isDelete and adds the item to
        // selectedInfos or removes it.
        if (activity.redacting) {
            if (!downloadInfo.isDelete) {
                downloadInfo.isDelete = true;
                activity.selectedInfos.add(downloadInfo);
            } else {
                downloadInfo.isDelete = false;
                activity.selectedInfos.remove(downloadInfo);
            }
            if (activity.selectedInfos != null) {
                // A selected downloading row is not in selectedInfos, so it counts as one extra.
                // With 5 rows, 4 selected items plus the downloading row give 4 + 1 == 5, which
                // means all are selected.
                if (!activity.downloadingSelected) {
                    if (activity.selectedInfos.size() == activity.adapter.getDataList().size()) {
                        activity.allChoiceText.setText(R.string.cancel_all_choice);
                        activity.allSelected = true;
                    } else {
                        activity.allChoiceText.setText(R.string.all_choice);
                        activity.allSelected = false;
                    }
                    // The delete text is red while anything is selected and grey otherwise; when
                    // the downloading row is selected it is always red.
                    if (activity.selectedInfos.size() > 0) {
                        activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                    } else {
                        activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    }
                } else {
                    if (activity.selectedInfos.size() + 1 == activity. adapter.getDataList().size()) {
                        activity.allChoiceText.setText(R.string.cancel_all_choice);
                        activity.allSelected = true;
                    } else {
                        activity.allChoiceText.setText(R.string.all_choice);
                        activity.allSelected = false;
                    }
                    activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                }
            } else {
                if (activity.downloadingSelected) {
                    activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                } else {
                    activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                }
            }
            activity.refreshAdapter();
        } else {
            activity.lastBackTime2 = System.currentTimeMillis();
            // Outside edit mode the gate uses >=, so a tap exactly 1500 ms later is accepted.
            if (activity.lastBackTime2 - activity.lastUpdateTime >= 1500) {
                activity.lastUpdateTime = activity.lastBackTime2;
                // A season opens its episode screen unless every finished episode has expired. A
                // null or empty finished list does nothing.
                if (downloadInfo.is_type == 2) {//是电视剧
                    List<VideoDownloadInfo> infoList =
                            PumpkinGlobal.getInstance().mloadOperator.getFinishedList(downloadInfo.video_id);
                    if (infoList != null && infoList.size() > 0) {
                        int size = 0;
                        for (int i = 0; i < infoList.size(); i++) {
                            try {
                                long downloadCompletedTime = infoList.get(i).movie_download_complete_time;
                                // Unlike the delete path, a zero completion time is not counted as
                                // expired, so one episode with no time is enough to open the
                                // screen.
                                if (downloadCompletedTime != 0) {
                                    if (downloadCompletedTime < System.currentTimeMillis()) {
                                        size++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (size == infoList.size()) {
                            ToastUtil.showToast(R.string.click_past_cache_movie_tip, 2000);
                        } else {
                            activity.paused = true;
                            Intent intent1 = new Intent(activity, TeleplayCacheSwipActivity.class);
                            intent1.putExtra("TELEPLAY_ID", downloadInfo.video_id);
                            intent1.putExtra("SEASON_NAME", downloadInfo.name);
                            activity.startActivity(intent1);
                        }
                    }
                } else {//是电影
                    try {
                        long downloadCompletedTime = downloadInfo.movie_download_complete_time;
                        PkLog.e("nihao", "1111111downloadCompletedTime:" + downloadCompletedTime);
                        File localFile = null;
                        // A non-zero completion time acts as an expiry: once past, only a toast is
                        // shown.
                        if (downloadCompletedTime != 0) {//有时间，新版本
                            if (downloadCompletedTime < System.currentTimeMillis()) {//当前缓存已经过期
                                ToastUtil.showToast(R.string.click_past_cache_movie_tip, 2000);
                                activity.refreshAdapter();
                            } else {//当前缓存未过期
                                // The file comes from the stored record with the same
                                // download_url; if several match, the last one wins.
                                for (VideoDownloadInfo videoInfo : PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList()) {
                                    if (videoInfo.download_url.equals(downloadInfo.download_url)) {
                                        localFile = videoInfo.saveFile;
                                    }
                                }
                                // Playback needs the file on disk; a missing file shows a toast
                                // and stops.
                                if (null == localFile || !localFile.exists()) {
                                    ToastUtil.cancelToast();
                                    ToastUtil.showToast(R.string.cache_delete, 2000);
                                    return;
                                }
                                // A record whose downloaded size is below its file size is treated
                                // as incomplete and not played.
                                if (downloadInfo.file_size > downloadInfo.download_size) {
                                    ToastUtil.cancelToast();
                                    ToastUtil.showToast(R.string.cache_download_error, 2000);
                                    return;
                                }
                                // The row is marked watched and paused is set before the player
                                // starts.
                                activity.adapter.getDataList().get(position).isWatch = true;
                                activity.refreshAdapter();
                                activity.paused = true;
                                MovieDetailEntity movieDetailEntity = DataUtils.getMovieDetailEntity(downloadInfo);
                                // Season, episode, type and index come from the row at position,
                                // not from downloadInfo.
                                InitParams params = new InitParams(movieDetailEntity.movie_id, activity.adapter.getDataList().get(position).season_id,activity.adapter.getDataList().get(position).teleplay_episode_id,activity.adapter.getDataList().get(position).is_type,activity.adapter.getDataList().get(position).teleplayIndex, 4);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PLAYER_PARAMS", params);
                                // Only this path adds IS_FROM_CACHE; the path for entries without
                                // a completion time omits it.
                                bundle.putString("IS_FROM_CACHE", "1");
                                bundle.putString("CATEGORY_ID", "-4");
                                bundle.putString("FROM_PAGE_CODE", "X29");
                                activity.startActivity(new Intent(activity, HorizontalActivityNewPlayer.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                            }
                        } else {//老版本
                            // An entry with a zero completion time never expires, but it goes
                            // through the same file and size checks.
                            PkLog.e("nihao", "老版本");
                            for (VideoDownloadInfo videoInfo : PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList()) {
                                if (videoInfo.download_url.equals(downloadInfo.download_url)) {
                                    localFile = videoInfo.saveFile;
                                }
                            }
                            if (null == localFile || !localFile.exists()) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.cache_delete, 2000);
                                return;
                            }
                            if (downloadInfo.file_size > downloadInfo.download_size) {
                                ToastUtil.cancelToast();
                                ToastUtil.showToast(R.string.cache_download_error, 2000);
                                return;
                            }
                            activity.adapter.getDataList().get(position).isWatch = true;
                            activity.refreshAdapter();
                            activity.paused = true;
                            MovieDetailEntity movieDetailEntity = DataUtils.getMovieDetailEntity(downloadInfo);
                            InitParams params = new InitParams(movieDetailEntity.movie_id, activity.adapter.getDataList().get(position).season_id,activity.adapter.getDataList().get(position).teleplay_episode_id,activity.adapter.getDataList().get(position).is_type,activity.adapter.getDataList().get(position).teleplayIndex,4);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-4");
                            bundle.putString("FROM_PAGE_CODE", "X29");
                            bundle.putSerializable("PLAYER_PARAMS", params);
                            activity.startActivity(new Intent(activity, HorizontalActivityNewPlayer.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                        }
                    } catch (Exception e) {
                        // Any exception in the movie branch is printed, and the tap does nothing
                        // more.
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void onDownloadingDelete(int position) {
        activity.lastBackTime2 = System.currentTimeMillis();
        if (position >= activity.adapter.getDataList().size()) {
            return;
        }
        if (activity.lastBackTime2 - activity.lastUpdateTime > 1500) {
            // The downloading row is taken as index 0: the log uses row 0's video_id, and the
            // removal below always removes row 0 whatever position is.
            VCLogGlobal.getInstance().setActionLog("M1", "" + activity. adapter.getDataList().get(0).video_id);
            activity.lastUpdateTime = activity.lastBackTime2;
            // When that row is in state 1 and the manager is downloading, only the cancel is
            // issued here; the row and its records stay.
            if (activity. adapter.getDataList().get(position).getState() == 1&&DownloadManager.getInstance().isDownloading()) {
                DownloadManager.getInstance().cancel(10);
            } else {
                activity. adapter.getDataList().remove(0);
                activity. adapter.notifyItemRemoved(0);
                // Every record not in state 4 is removed together with its file, so all unfinished
                // downloads go at once.
                for (VideoDownloadInfo videoInfo : PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList()) {
                    if (videoInfo.state != 4) {//不是已完成的
                        File localFile = videoInfo.saveFile;
                        if (localFile != null && localFile.exists()) {
                            PkLog.i("nihao", "localFile:" + localFile.getName());
                            localFile.delete();
                        }
                        PumpkinGlobal.getInstance().mloadOperator.deleteInfoByTag(videoInfo.download_url);
                    }
                }
                activity.updateStorageInfo();
                if (activity.adapter.getDataList().size() == 0) {
                    activity. cacheHandler.sendEmptyMessage(80009);
                }
            }
            // The saved download tag is cleared on both branches.
            SPUtils.getInstance().deleteData("DOWNLOAD_MOVIE_TAG");
            activity.refreshAdapter();

        }
    }

    @Override
    public void onDownloadingItemView(VideoDownloadInfo downloadInfo, int position) {
        activity.lastBackTime2 = System.currentTimeMillis();
        if (position >= activity.adapter.getDataList().size()) {
            return;
        }
        // Here the time gate also covers edit-mode toggles.
        if (activity.lastBackTime2 - activity.lastUpdateTime > 1500) {
            activity.lastUpdateTime = activity.lastBackTime2;
            if (activity.redacting) {
                // The downloading row's selection lives in downloadingSelected, not in
                // selectedInfos, and this is why the checks add 1.
                if (!downloadInfo.isDelete) {
                    downloadInfo.isDelete = true;
                    activity.downloadingSelected = true;
                } else {
                    downloadInfo.isDelete = false;
                    activity.downloadingSelected = false;
                }
                if (activity.downloadingSelected) {
                    if (activity.selectedInfos != null) {
                        if (activity.selectedInfos.size() + 1 == activity. adapter.getDataList().size()) {
                            activity.allChoiceText.setText(R.string.cancel_all_choice);
                            activity.allSelected = true;
                        } else {
                            activity.allChoiceText.setText(R.string.all_choice);
                            activity.allSelected = false;
                        }
                    } else {
                        // With no selection list, the downloading row alone counts as all selected
                        // only when it is the single row.
                        if (activity. adapter.getDataList().size() == 1) {
                            activity.allChoiceText.setText(R.string.cancel_all_choice);
                            activity.allSelected = true;
                        } else {
                            activity.allChoiceText.setText(R.string.all_choice);
                            activity.allSelected = false;
                        }
                    }
                    activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                } else {
                    // Deselecting always clears select-all, and the delete colour then depends
                    // only on the other selections.
                    activity.allChoiceText.setText(R.string.all_choice);
                    if (activity.selectedInfos != null && activity.selectedInfos.size() > 0) {
                        activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_f42c2c));
                    } else {
                        activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    }
                    activity.allSelected = false;
                }
                activity.refreshAdapter();
            } else {
                // paused is set and homeKeyPressed is cleared as the downloading screen opens.
                activity.paused = true;
                activity.refreshAdapter();
                Intent activityIntent = new Intent(activity, DownloadingMoviesActivity.class);
                activity.startActivity(activityIntent);
                activity.homeKeyPressed = false;
            }
             // M3 is logged for each accepted tap in both modes.
             VCLogGlobal.getInstance().setActionLog("M3");
        }
    }
}
