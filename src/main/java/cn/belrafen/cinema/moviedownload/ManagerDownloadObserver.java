package cn.belrafen.cinema.moviedownload;

import android.content.Intent;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

/**
 * The manager's own observer of the running download: progress goes to the open cache page as a
 * local broadcast, the end of a task to the manager's handler (MSG_DOWNLOAD_FINISHED), and both to
 * the action listener when one is set.
 */
class ManagerDownloadObserver extends DownLoadObserver {
    private final DownloadManager manager;

    ManagerDownloadObserver(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(VideoDownloadInfo downloadInfo) {
        super.onNext(downloadInfo);
        String running = PumpkinApplication.getRunningActivityName();
        if (running != null && running.contains("CacheMoviesActivity")) {
            sendProgress("CACHE_SET_PROGRESS", downloadInfo);
        } else if (running != null && running.contains("DownloadingMoviesActivity")) {
            sendProgress("DOWNLOAD_SET_PROGRESS", downloadInfo);
        }
        if (manager.actionListener != null) {
            manager.actionListener.downloadProgress(downloadInfo, downloadInfo.getDownloadSize(), downloadInfo.getFileSize());
        }
    }

    @Override
    public void onFinished(VideoDownloadInfo downloadInfo) {
        super.onFinished(downloadInfo);
        Message message = manager.handler.obtainMessage(DownloadManager.MSG_DOWNLOAD_FINISHED, downloadInfo);
        manager.handler.sendMessage(message);
        DownloadManager.DownloadActionListener listener = manager.actionListener;
        if (listener == null) {
            return;
        }
        if (downloadInfo.getState() == 4) {
            listener.downloadSuccess(downloadInfo);
            listener.downloadSuccessShowRemind(downloadInfo);
        } else {
            listener.downloadPause(downloadInfo);
        }
        if (PumpkinGlobal.getInstance().mloadOperator.getWaittingTaskList().isEmpty()) {
            listener.noMoreDownloadTask();
        }
    }

    @Override
    public void onComplete() {
    }

    private void sendProgress(String action, VideoDownloadInfo downloadInfo) {
        Intent intent = new Intent(action);
        intent.putExtra("download", downloadInfo);
        LocalBroadcastManager.getInstance(PumpkinGlobal.getInstance().mContext).sendBroadcast(intent);
    }
}
