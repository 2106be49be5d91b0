package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.utils.NetworkConnectChangedReceiver;

/**
 * Connectivity changes on PrevueActivity2: Wi-Fi loads or resumes, mobile data asks first, no
 * network stops the player and shows the empty view.
 */
class NetworkNotifyListener implements NetworkConnectChangedReceiver.NetworkNotifyListener {
    final PrevueActivity2 activity;

    NetworkNotifyListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void wifiConnected() {
        activity.cacheDialog.dismiss();
        if (activity.mobileDialog != null) {
            activity.mobileDialog.dismiss();
        }
        resume();
    }

    @Override
    public void mobileConnected() {
        if (activity.movies != null && activity.movies.size() > 0) {
            activity.autoPlay = false;
        }
        if (!activity.autoPlay) {
            if (!PumpkinStaticManager.isShowMobileTip) {
                activity.cacheDialog.show();
            } else {
                resume();
            }
        }
    }

    @Override
    public void nothingConnected() {
        if (activity.videoView != null) {
            activity.savedPosition = activity.videoView.getCurrentPosition();
            activity.videoView.stopPlayback();
        }
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.closeIcon.setVisibility(View.GONE);
    }

    private void resume() {
        activity.emptyView.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.closeIcon.setVisibility(View.VISIBLE);
        if (activity.movies == null || activity.movies.size() == 0) {
            activity.presenter.getPrevueMovieDetail();
        } else if (activity.videoView != null) {
            activity.videoView.resume();
            activity.videoView.start();
            activity.videoView.seekTo(activity.savedPosition);
        }
    }
}
