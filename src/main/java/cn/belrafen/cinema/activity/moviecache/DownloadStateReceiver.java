/*
 * Turns download broadcasts into messages on the downloading screen's UI handler. A progress
 * broadcast copies file size, downloaded size, speed and state into every list entry whose URL
 * matches, and posts one message per match. A finish broadcast copies the same fields, then posts
 * a single message chosen by the reported state; most of these are delayed 300 ms. A
 * network-change broadcast posts one of two messages, depending on whether a task is still
 * running.
 */
package cn.belrafen.cinema.activity.moviecache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;

import com.belrafen.vcinemalibrary.utils.PkLog;

class DownloadStateReceiver extends BroadcastReceiver {
    private final DownloadingMoviesActivity activity;

    DownloadStateReceiver(DownloadingMoviesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is read without a null check. The serialized VideoDownloadInfo under the key
        // download carries the new values and is dereferenced on both download paths.
        String action = intent.getAction();
        VideoDownloadInfo videoDownloadInfo = (VideoDownloadInfo) intent.getSerializableExtra("download");
        // Progress path: every matching entry is updated in place and gets its own 81001 message,
        // with arg1 set to that entry's index so the handler knows which row changed.
        if (action.equals("DOWNLOAD_SET_PROGRESS")) {
            for (int i = 0; i < activity.adapter.getDataList().size(); i++) {
                if (((VideoDownloadInfo) activity.adapter.getDataList().get(i)).getDownloadUrl().equals(videoDownloadInfo.getDownloadUrl())) {
                    ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setFileSize(videoDownloadInfo.getFileSize());
                    ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setDownloadSize(videoDownloadInfo.getDownloadSize());
                    ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setSpeed(videoDownloadInfo.getSpeed());
                    ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setState(videoDownloadInfo.getState());
                    // A fresh Message is obtained for each match because a Message that has been
                    // sent cannot be sent again.
                    Message message = activity.uiHandler.obtainMessage();
                    message.what = 81001;
                    if (i != -1) {
                        message.arg1 = i;
                    }
                    activity.uiHandler.sendMessage(message);
                }
            }
        } else if (action.equals("DOWNLOAD_DOWNLOAD_FINISHED")) {
            // index stays -1 when no entry matches. When several entries match, it ends at the
            // last one.
            int index = -1;
            for (int i = 0; i < activity.adapter.getDataList().size(); i++) {
                // Entries whose download URL is null are skipped, so they can never match.
                if (((VideoDownloadInfo) activity.adapter.getDataList().get(i)).getDownloadUrl() != null) {
                    if (((VideoDownloadInfo) activity.adapter.getDataList().get(i)).getDownloadUrl().equals(videoDownloadInfo.getDownloadUrl())) {
                        ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setFileSize(videoDownloadInfo.getFileSize());
                        ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setDownloadSize(videoDownloadInfo.getDownloadSize());
                        ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setSpeed(videoDownloadInfo.getSpeed());
                        ((VideoDownloadInfo) activity.adapter.getDataList().get(i)).setState(videoDownloadInfo.getState());
                        index = i;
                    }
                }
            }
            // At most one message is sent per finish broadcast, picked by state. A state not
            // listed below sends nothing, and the obtained message goes unused.
            Message message = activity.uiHandler.obtainMessage();
            // States 2, 0, 8, 3, 6, 4 and 12 are posted after 300 ms. States 5, 7 and 9 are posted
            // at once.
            if (videoDownloadInfo.getState() == 2) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----111111111");
                PkLog.i("DownloadingActivity", "DownloadConstant.DOWNLOAD_PAUSE-----（暂停）abcLog");
                message.what = 81002;
                activity.uiHandler.sendMessageDelayed(message, 300);
            } else if (videoDownloadInfo.getState() == 0) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----2222222222");
                message.what = 81003;
                activity.uiHandler.sendMessageDelayed(message, 300);
            } else if (videoDownloadInfo.getState() == 8) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----33333333333");
                message.what = 81009;
                activity.uiHandler.sendMessageDelayed(message, 300);
            } else if (videoDownloadInfo.getState() == 3) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----44444444444444");
                message.what = 81004;
                activity.uiHandler.sendMessageDelayed(message, 300);
            } else if (videoDownloadInfo.getState() == 5) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----555555555");
                message.what = 81005;
                activity.uiHandler.sendMessage(message);
            } else if (videoDownloadInfo.getState() == 6) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----6666666666");
                message.what = 81006;
                activity.uiHandler.sendMessageDelayed(message, 300);
            } else if (videoDownloadInfo.getState() == 7) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----777777777777");
                message.what = 81007;
                activity.uiHandler.sendMessage(message);
            } else if (videoDownloadInfo.getState() == 4) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----88888888888");
                message.what = 81008;
                // For states 4 and 9, arg1 carries the matched row. For example, a state-4
                // broadcast for the entry at row 3 sends 81008 with arg1 = 3 after 300 ms. With no
                // match, arg1 keeps the 0 that obtainMessage starts with.
                if (index != -1) {
                    message.arg1 = index;
                }
                activity.uiHandler.sendMessageDelayed(message, 300);
            } else if (videoDownloadInfo.getState() == 9) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----9999999999");
                message.what = 81013;
                if (index != -1) {
                    message.arg1 = index;
                }
                activity.uiHandler.sendMessage(message);
            } else if (videoDownloadInfo.getState() == 12) {
                PkLog.e("DownloadingActivity", "DOWNLOAD_DOWNLOAD_FINISHED-----000000000");
                message.what = 81015;
                activity.uiHandler.sendMessageDelayed(message, 300);
            }
        } else if (action.equals("DOWNLOAD_NET_CHANGE_TO_WIFI")) {
            //这里得到的是否有任务在执行
            boolean isDownloading = intent.getBooleanExtra("ISDOWNLOADING", false);
            // ISDOWNLOADING defaults to false, so a broadcast without it counts as no running task
            // and sends 81011. Otherwise 810012 is sent.
            Message message = activity.uiHandler.obtainMessage();
            if (!isDownloading) { //没有
                message.what = 81011;
            } else { //有
                message.what = 810012;
            }
            activity.uiHandler.sendMessage(message);

        }
    }
}
