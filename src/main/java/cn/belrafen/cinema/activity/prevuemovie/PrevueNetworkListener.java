/*
 * Drives PrevueActivity through the network changes reported by NetworkConnectChangedReceiver. On
 * Wi-Fi it dismisses open dialogs, then either requests the prevue details (when no movies are
 * loaded) or resumes the video from savedPosition. On a mobile connection it shows the cache
 * confirmation dialog, or, once isShowMobileTip is set, shows a tip and resumes the same way. When
 * the connection is lost it stores the position, stops the video and shows the empty view after
 * 2000 ms. The handler links these callbacks: the Wi-Fi path and the mobile path that passes the
 * autoPlay check call removeCallbacksAndMessages(null), which drops that delayed runnable.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.text.TextUtils;
import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.NetworkConnectChangedReceiver;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevueNetworkListener implements NetworkConnectChangedReceiver.NetworkNotifyListener {
    final PrevueActivity activity;
    PrevueNetworkListener(PrevueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void wifiConnected() {
        PkLog.e("PrevueActivity", "wifiConnected00000000000");
        // Any cache or mobile-tip dialog still on screen is dismissed before loading or playback
        // starts again.
        if (activity.cacheConfirmDialog != null) {
            activity.cacheConfirmDialog.dismiss();
        }

        if (activity.mobileTipDialog != null) {
            activity.mobileTipDialog.dismiss();
        }

        // With no movies (a null or empty list) there is no video to resume, so the details are
        // requested instead.
        if (activity.movies == null || activity.movies.size() == 0) {
            // Passing null removes every pending callback and message, including the delayed
            // empty-view runnable posted by nothingConnected.
            activity.handler.removeCallbacksAndMessages(null);
            // An empty movieId means there is nothing to show, so the activity closes before the
            // detail request is sent.
            if (TextUtils.isEmpty(activity.movieId)) {
                ToastUtil.showToast(R.string.movie_id_no_data,2000);
                activity.finish();
                return;
            }
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
                activity.setSwitchButtonVisibility(View.GONE);
            }
            PkLog.e("PrevueActivity", "wifiConnected00000000000------mPrevueMovieList is null");
            activity.presenter.getPrevueMovieDetail();
            //显示视频,关闭按钮
            activity.emptyView.setVisibility(View.GONE);
            activity.prevueRecyclerView.setVisibility(View.VISIBLE);
            activity.closeButton.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.videoView != null) {
                if (activity.loadingIndicator != null) {
                    activity.loadingIndicator.setVisibility(View.VISIBLE);
                    activity.setSwitchButtonVisibility(View.GONE);
                }
                activity.videoView.resume();
                activity.videoView.start();
                // seekTo runs after start, so playback continues from the position stored by
                // nothingConnected.
                activity.videoView.seekTo(activity.savedPosition);
                if (activity.playIcon != null && activity.playIcon.getVisibility() == View.VISIBLE) {
                    activity.playIcon.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public void mobileConnected() {
        PkLog.e("PrevueActivity", "mobileConnected");
        //已有预告片数据时清除自动播放标记
        if (activity.movies!=null&&activity.movies.size()>0){
                activity.autoPlay=false;
        }
        if (!activity.autoPlay) {
            activity.emptyView.setVisibility(View.GONE);
            activity.handler.removeCallbacksAndMessages(null);
            // The cache dialog listeners set this static flag on confirm. Until then the dialog is
            // shown; after that, only the toast and the resume run.
            if (!PumpkinStaticManager.isShowMobileTip) {
                if (activity.cacheConfirmDialog != null) {
                    activity.cacheConfirmDialog.show();
                }
            } else {
                PkLog.e("PrevueActivity", "mobileConnected---mobile_toast");
                ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                activity.emptyView.setVisibility(View.GONE);
                if (activity.videoView != null) {
                    if (activity.loadingIndicator != null) {
                        activity.loadingIndicator.setVisibility(View.VISIBLE);
                        activity.setSwitchButtonVisibility(View.GONE);
                    }
                    activity.videoView.resume();
                    activity.videoView.start();
                    activity.videoView.seekTo(activity.savedPosition);
                    if (activity.playIcon!=null&&activity.playIcon.getVisibility() == View.VISIBLE) {
                        activity.playIcon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void nothingConnected() {
        PkLog.e("PrevueActivity", "nothingConnected");
        // Without a videoView nothing is stopped, but the empty view is still scheduled below.
        if (activity.videoView != null) {
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.setSwitchButtonVisibility(View.VISIBLE);
            }
            //保持上次播放的位置
            activity.savedPosition = activity.videoView.getCurrentPosition();
            activity.videoView.stopPlayback();
        }
        // A wifiConnected call within 2000 ms, or a mobileConnected call that reaches its
        // removeCallbacksAndMessages, removes this runnable before it runs, so a short drop shows
        // no empty view.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示连接网络无视频
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.prevueRecyclerView.setVisibility(View.GONE);
                activity.closeButton.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
