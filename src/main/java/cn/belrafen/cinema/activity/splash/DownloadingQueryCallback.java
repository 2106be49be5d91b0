package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

/**
 * While a download is running, only rows left in state 1 whose file is complete are marked
 * finished (state 4); partial ones may be the running task and stay as they are.
 */
class DownloadingQueryCallback implements FindMultiCallback<VideoDownloadInfo> {
    final SplashActivity activity;

    DownloadingQueryCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(List<VideoDownloadInfo> list) {
        if (list == null) {
            return;
        }
        for (VideoDownloadInfo entity : list) {
            if (entity.getState() == 1 && entity.download_size == entity.file_size && 0 < entity.file_size) {
                entity.setState(4);
                PumpkinGlobal.getInstance().mloadOperator.updateState(entity.getDownloadUrl(), 4);
            }
        }
    }
}
