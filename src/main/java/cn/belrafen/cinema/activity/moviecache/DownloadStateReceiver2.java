/*
 * Turns download broadcasts into handler messages for CacheMoviesActivity, reading and changing
 * that activity's adapter list, counters and cacheHandler directly. Only the first row of the
 * adapter's list is tracked. Progress and status broadcasts copy size, speed and state into that
 * row when their download_url matches, then post a message to cacheHandler whose what code is
 * chosen by the action and the state. A NET_CHANGE_TO_WIFI broadcast posts one of two codes,
 * depending on whether a download is running, and any other action is ignored.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 *
 * broadcast receiver of cache messages
 *
 */

class DownloadStateReceiver2 extends BroadcastReceiver {
    final CacheMoviesActivity activity;

    DownloadStateReceiver2(CacheMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read for every action, but only the two cache actions use it; NET_CHANGE_TO_WIFI needs
        // only the ISDOWNLOADING extra.
        VideoDownloadInfo downloadInfo = (VideoDownloadInfo) intent.getSerializableExtra("download");

        Message messageFlag;
        if (action.equals("CACHE_SET_PROGRESS")) {//设置progress
            // Nothing happens when the adapter list is null or empty, since only the first row is
            // ever updated.
            if (activity.adapter.getDataList() != null && activity.adapter.getDataList().size() > 0) {
                // While resetCount is below 1, a progress broadcast replaces row 0 with the
                // received object itself. The increment makes later broadcasts skip this step, so
                // they update the existing row field by field instead.
                if (activity.resetCount < 1) {
                    activity.resetCount++;
                    activity.adapter.getDataList().set(0, downloadInfo);//更新第一个代表正在下载的item数据
                }
                if (activity.adapter.getDataList().get(0).download_url.equals(downloadInfo.download_url)) {
                    // isNotFinishNum is taken from the activity's notFinishedCount rather than
                    // from the broadcast, and the message is posted only when the URL matched.
                    activity.adapter.getDataList().get(0).isNotFinishNum = activity.notFinishedCount;
                    activity.adapter.getDataList().get(0).setFileSize(downloadInfo.getFileSize());
                    activity.adapter.getDataList().get(0).setDownloadSize(downloadInfo.getDownloadSize());
                    activity.adapter.getDataList().get(0).setSpeed(downloadInfo.getSpeed());
                    activity.adapter.getDataList().get(0).setState(downloadInfo.getState());
                    messageFlag = activity.cacheHandler.obtainMessage();
                    messageFlag.what = 80001;
                    activity.cacheHandler.sendMessage(messageFlag);
                }
            }
        } else if (action.equals("CACHE_DOWNLOAD_FINISHED")) {//当前download状态的变化
            if (activity.adapter.getDataList() != null && activity.adapter.getDataList().size() > 0) {
                if (activity.adapter.getDataList().get(0).download_url.equals(downloadInfo.download_url)) {//正在下载
                    activity.adapter.getDataList().get(0).setFileSize(downloadInfo.getFileSize());
                    activity.adapter.getDataList().get(0).setDownloadSize(downloadInfo.getDownloadSize());
                    activity.adapter.getDataList().get(0).setSpeed(downloadInfo.getSpeed());
                    activity.adapter.getDataList().get(0).setState(downloadInfo.getState());
                } else {
                    // A finished broadcast for any download other than the one in row 0 is ignored
                    // and posts no message.
                    return;
                }
                // 按下载状态选择发给页面的消息
                messageFlag = activity.cacheHandler.obtainMessage();
                // Each listed state gets its own what code, and state 5 also zeroes the row's
                // downloaded size first. Any other state still posts the message, with what as
                // obtainMessage left it.
                if (downloadInfo.getState() == 2) {//暂停状态
                    PkLog.i("nihao", "DownloadConstant.DOWNLOAD_PAUSE-----（暂停）" + "devLog");
                    messageFlag.what = 80003;
                } else if (downloadInfo.getState() == 3) {
                    messageFlag.what = 80002;
                } else if (downloadInfo.getState() == 5) {
                    activity.adapter.getDataList().get(0).setDownloadSize(0L);
                    messageFlag.what = 80004;
                } else if (downloadInfo.getState() == 6) {
                    messageFlag.what = 8000515;
                } else if (downloadInfo.getState() == 7) {
                    messageFlag.what = 800046;
                } else if (downloadInfo.getState() == 4) {
                    messageFlag.what = 80007;
                } else if (downloadInfo.getState() == 10) {
                    messageFlag.what = 80013;
                } else if (downloadInfo.getState() == 11) {
                    messageFlag.what = 80014;
                }
                activity.cacheHandler.sendMessage(messageFlag);
            }
        } else if (action.equals("NET_CHANGE_TO_WIFI")) {//网络切换为wifi
            // A missing ISDOWNLOADING extra counts as not downloading, so 80011 is posted.
            boolean isDownloading = intent.getBooleanExtra("ISDOWNLOADING", false);
            messageFlag = activity.cacheHandler.obtainMessage();
            if (!isDownloading) {//不是下载状态
                messageFlag.what = 80011;
            } else {
                messageFlag.what = 80012;
            }
            activity.cacheHandler.sendMessage(messageFlag);
        }
    }
}
