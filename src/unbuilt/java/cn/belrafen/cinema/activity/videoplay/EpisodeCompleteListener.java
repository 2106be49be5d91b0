/*
 * One-shot completion listener that starts the real episode once the short clip played by
 * EpisodeSwitchCallback ends. It hides the warning view, releases the clip and leaves sample mode.
 * It then sets up the episode's data source with media headers on both the video view and
 * PumpkinMediaManager, starts playback, and hands completion back to the activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.utils.MediaHeadersUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class EpisodeCompleteListener implements BaseVideoView.OnCompleteListener {
    private final PumpkinDataInterface dataInterface;
    final EpisodeSwitchCallback owner;

    EpisodeCompleteListener(EpisodeSwitchCallback episodeSwitchCallback, PumpkinDataInterface pumpkinDataInterface) {
        this.owner = episodeSwitchCallback;
        this.dataInterface = pumpkinDataInterface;
    }
    @Override
    public void onComplete(int what) {
        PkLog.d("HorizontalActivity_test", "local complete ...");
        owner.activity.warningView.setVisibility(View.GONE);
        owner.activity.videoView.release();
        owner.activity.videoView.setSampleMode(false);
        PkLog.d("HorizontalActivity_test", "切换电视剧... dataInterface = " + dataInterface.getClass());
        owner.activity.videoView.setHeaders(MediaHeadersUtil.createMediaHeaders());
        // Headers are set on the view before setUp, and the same source is also given to the
        // shared media manager with headers from a separate createMediaHeaders call.
        owner.activity.videoView.setUp(dataInterface.getPumpkinDataSource(), 2);
        PumpkinMediaManager.instance().setDataSource(dataInterface.getPumpkinDataSource(), MediaHeadersUtil.createMediaHeaders());
        PkLog.d("HorizontalActivity_test", "切换电视剧... playurl = " + dataInterface.getPumpkinDataSource().getCurrentUrl());
        owner.activity.videoView.playVideo();
        // Registering the activity replaces this listener, so the episode's own completion goes to
        // the activity instead of coming back here.
        owner.activity.videoView.setOnCompleteListener(owner.activity);
    }
}
