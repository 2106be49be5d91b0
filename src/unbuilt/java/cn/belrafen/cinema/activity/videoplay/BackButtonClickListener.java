/*
 * Handles the back button of the horizontal player. When a video view exists, it logs the back
 * click and, if no loading view is showing, logs the position and duration read from the global
 * media manager. The player is then released and the activity finished, whether or not the view
 * exists.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;

import com.belrafen.vcinemalibrary.utils.PkLog;

class BackButtonClickListener implements View.OnClickListener {
    private final HorizontalActivity activity;

    BackButtonClickListener(HorizontalActivity horizontalActivity) {
        this.activity = horizontalActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.videoView != null) {
            if (activity.videoView.getActionLog() != null) {
                activity.videoView.getActionLog().clickAppBack(activity.fromPageCode);
            }
            if (!activity.videoView.isLoadingViewShowing()) {
                PkLog.d("HorizontalActivity_test", "HorizontalActivity  init_back  onClick");
                PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
        }
        activity.releasePlayer();
        activity.finish();
    }
}
