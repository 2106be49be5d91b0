/*
 * Reconciles stored download records at splash time. For each record in state 1 it picks a new
 * state from the byte counts and writes it to the entity and, keyed by download URL, through the
 * global download operator. A null or empty list changes nothing.
 */
package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

class DownloadQueryCallback implements FindMultiCallback<VideoDownloadInfo> {
    final SplashActivity activity;

    DownloadQueryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(List<VideoDownloadInfo> list) {
        if (list != null && 0 < list.size()) {
            for (VideoDownloadInfo entity : list) {
                if (entity.getState() == 1 && entity.download_size < entity.file_size) {
                    entity.setState(2);
                    PumpkinGlobal.getInstance().mloadOperator.updateState(entity.getDownloadUrl(), 2);
                } else if (entity.getState() == 1 && entity.download_size == entity.file_size && 0 < entity.file_size) {
                    entity.setState(4);
                    PumpkinGlobal.getInstance().mloadOperator.updateState(entity.getDownloadUrl(), 4);
                }
            }
        }
    }
}
