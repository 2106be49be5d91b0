/*
 * When local playback ends, this hides the warning view and the back button, marks the activity
 * paused, releases the video view and calls initPlayerService on the activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.welrafen.vd.BaseVideoView;

import com.belrafen.vcinemalibrary.utils.PkLog;

class LocalPlaybackCompleteListener implements BaseVideoView.OnCompleteListener {
    private final HorizontalActivity activity;

    LocalPlaybackCompleteListener(HorizontalActivity horizontalActivity) {
        this.activity = horizontalActivity;
    }

    @Override
    public void onComplete(int i) {
        PkLog.d("HorizontalActivity_test", "LOCAL onComplete");
        activity.warningView.setVisibility(View.GONE);
        // isPaused is set to true on completion, not only when the user pauses.
        activity.isPaused = true;
        this.activity.videoView.release();
        this.activity.backButton.setVisibility(View.GONE);
        this.activity.initPlayerService();
    }
}
