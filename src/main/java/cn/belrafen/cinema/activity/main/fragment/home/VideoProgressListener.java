/*
 * Keeps page.resumePosition equal to the latest reported playback time; buffering percent and
 * duration are ignored, and SmallVideoListener resets the value to 0 on completion or error.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.welrafen.view.PumpkinSmallVideoView;

/**
 * Stores the latest preview playback position.
 */
class VideoProgressListener implements PumpkinSmallVideoView.OnProgressChangeListener {

    final FragmentHomePage page;

    VideoProgressListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onProgress(int buffPercent, long nowTime, long videoDuration) {
        page.resumePosition = nowTime;
    }
}
