/*
 * Drives the preview screen from network-change callbacks, using the activity's views, handler and
 * playback fields shared with the other listeners. On mobile data it shows the cost confirmation
 * dialog, or, once the tip has been accepted, resumes the video with a toast. Losing the
 * connection saves the playback position, stops the video and posts a delayed switch to the empty
 * view. On Wi-Fi both dialogs close, and the screen either loads the list or resumes playback. The
 * position saved in nothingConnected is the one both resume paths seek to.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.text.TextUtils;
import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.NetworkConnectChangedReceiver;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class NetworkStateListener implements NetworkConnectChangedReceiver.NetworkNotifyListener {
    private static final String TAG = "SplendidPreviewActivity";

    NetworkStateListener(SplendidPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void mobileConnected() {
        PkLog.e(TAG, "mobileConnected");
        // A loaded list clears isFirstPage so the block below runs; with an empty list and
        // isFirstPage still true, only the pager is made visible.
        if (activity.movieList != null && activity.movieList.size() > 0) {
            activity.isFirstPage = false;
        }
        activity.viewPager.setVisibility(View.VISIBLE);
        if (!activity.isFirstPage) {
            activity.emptyView.setVisibility(View.GONE);
            // Removes the reset posted by nothingConnected so the empty view does not return after
            // the connection comes back.
            activity.handler.removeCallbacksAndMessages(null);
            // The flag is set when the user confirms in CacheConfirmListener, so the dialog
            // appears only until then and later switches to mobile data just show a toast.
            if (!PumpkinStaticManager.isShowMobileTip) {
                if (activity.cacheDialog != null) {
                    activity.cacheDialog.show();
                }
            } else {
                PkLog.e(TAG, "mobileConnected---mobile_toast");
                ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                activity.emptyView.setVisibility(View.GONE);
                if (activity.videoView != null) {
                    if (activity.loadingView != null) {
                        activity.loadingView.setVisibility(View.VISIBLE);
                    }
                    activity.videoView.resume();
                    activity.videoView.start();
                    activity.videoView.seekTo(activity.currentPosition);
                    if (activity.playIcon != null && activity.playIcon.getVisibility() == View.VISIBLE) {
                        activity.playIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void nothingConnected() {
        PkLog.e(TAG, "nothingConnected");
        if (activity.videoView != null) {
            // Clears pending handler work before the new reset below is posted; this happens only
            // when a video view exists.
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
            // Saved before stopPlayback, because the resume paths seek back to this position.
            activity.currentPosition = activity.videoView.getCurrentPosition();
            activity.videoView.stopPlayback();
        }
        // Posted whether or not a video exists. It is cancelled only if a reconnect path that
        // calls removeCallbacksAndMessages runs within 2000 ms.
        activity.handler.postDelayed(new DelayedResetRunnable(this), 2000);
    }

    @Override
    public void wifiConnected() {
        PkLog.e(TAG, "wifiConnected00000000000");
        activity.viewPager.setVisibility(View.VISIBLE);
        if (activity.cacheDialog != null) {
            // Both dialogs close because the mobile-data warnings no longer apply on Wi-Fi.
            activity.cacheDialog.dismiss();
        }
        if (activity.mobileDialog != null) {
            activity.mobileDialog.dismiss();
        }
        if (activity.movieList == null || activity.movieList.size() == 0) {
            if (TextUtils.isEmpty(activity.movieId)) {
                ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                activity.finish();
                return;
            }
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
            PkLog.e(TAG, "wifiConnected00000000000------mPrevueMovieList is null");
            // Same request as in CacheConfirmListener: up to 100 items from offset 0 for the
            // activity's category.
            activity.presenter.getCategoryValueById("splendid_preview_page", activity.categoryId, 0,
                    100, 0, "");
            activity.emptyView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.closeButton.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.handler.removeCallbacksAndMessages(null);
            if (activity.videoView != null) {
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
                activity.videoView.resume();
                activity.videoView.start();
                activity.videoView.seekTo(activity.currentPosition);
                if (activity.playIcon != null && activity.playIcon.getVisibility() == View.VISIBLE) {
                    activity.playIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    final SplendidPreviewActivity activity;
}
