/*
 * Receives the result of fetching a play source for HorizontalActivity. On failure, the status
 * goes to projectScreenFaileHandler. If the same movie is already being cast, the project-screen
 * view is layered on top. On success, the start position is set from initParams, the activity is
 * marked loaded and playback starts.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.vd.BaseVideoView;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 横屏播放器资源获取回调
 */
class PlaySourceCallback2 extends DataManager.AbstractGetPlaySourceCallback {

    final HorizontalActivity owner;

    PlaySourceCallback2(HorizontalActivity horizontalActivity) {
        this.owner = horizontalActivity;
    }

    @Override public void fail(int code, String desc, int status) {
        PkLog.d("HorizontalActivity_test", "播放器资源初始化失败... " + status);
        owner.projectScreenFaileHandler(status);
    }

    @Override public void projectScreening() {
        PkLog.d("HorizontalActivity_test", "有相同的影片正在投屏中... ");
        owner.isFullscreenCast = true;
        owner.videoView.addFrontView(owner.projectScreenView);
        // isForScreenStatus is static, so the flag applies across BaseVideoView, not only to this
        // video view.
        BaseVideoView.isForScreenStatus = true;
        owner.projectScreenView.reloadData(owner);
    }

    @Override public void success(PumpkinDataInterface dataInterface) {
        PkLog.d("HorizontalActivity_test", "播放器资源初始化 success ");
        // The start position is assigned before startPlay, so it is already in place when playback
        // begins.
        owner.videoView.seekToInAdvance = owner.initParams.getPlay_length();
        owner.isLoaded = true;
        owner.startPlay(dataInterface);
    }
}
