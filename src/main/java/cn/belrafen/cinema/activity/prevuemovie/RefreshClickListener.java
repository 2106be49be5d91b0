/*
 * Handles the refresh button on PrevueActivity in three network cases. With no network, it shows
 * the empty view and hides the list and close button. On mobile data, it shows the confirmation
 * dialog until PumpkinStaticManager.isShowMobileTip is set, and loads directly after that. On any
 * other network, it loads without asking. Loading means fetching the movie detail when nothing has
 * been loaded yet, or otherwise resuming the video view at savedPosition.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.text.TextUtils;
import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class RefreshClickListener implements View.OnClickListener {
    final PrevueActivity activity;

    RefreshClickListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.emptyView.setVisibility(View.GONE);
            if (NetworkUtil.isMobileConnected(activity)) {
                // CacheDialogListener.doConfirm sets this flag, so once the user has confirmed,
                // later refreshes on mobile data skip the dialog. If the dialog is null, the tap
                // only hides the empty view.
                if (!PumpkinStaticManager.isShowMobileTip) {
                    if (activity.cacheConfirmDialog != null) {
                        activity.cacheConfirmDialog.show();
                    }
                } else {
                    PkLog.e("PrevueActivity", "mBtnRefresh---mobile_toast");
                    ToastUtil.showToast(R.string.moblie_play_tip, 2000);
                    activity.emptyView.setVisibility(View.GONE);
                    if (activity.loadingIndicator != null) {
                        activity.loadingIndicator.setVisibility(View.VISIBLE);
                        activity.setSwitchButtonVisibility(View.GONE);
                    }
                    // On mobile data, whether to refetch depends on the movie list. In the branch
                    // for other networks below, it depends on savedPosition instead.
                    if (activity.movies == null || activity.movies.size() == 0) {
                        PkLog.e("PrevueActivity", "mBtnRefresh11111111111");
                        activity.presenter.getPrevueMovieDetail();
                    } else {
                        PkLog.e("PrevueActivity", "mBtnRefresh222222222");
                        if (activity.videoView != null) {
                            // savedPosition is passed to seekTo as milliseconds, so a value of
                            // 42000 resumes 42 seconds in.
                            activity.videoView.resume();
                            activity.videoView.start();
                            activity.videoView.seekTo(activity.savedPosition);
                            if (activity.playIcon != null && activity.playIcon.getVisibility() == View.VISIBLE) {
                                activity.playIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                if (activity.loadingIndicator != null) {
                    activity.loadingIndicator.setVisibility(View.VISIBLE);
                    activity.setSwitchButtonVisibility(View.GONE);
                }
                // A savedPosition of 0 is taken as nothing played yet, so the detail is fetched
                // instead of resuming playback.
                if (activity.savedPosition == 0) {
                    // finish() does not return, so return skips the request and the lines below.
                    if (TextUtils.isEmpty(activity.movieId)) {
                        ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                        activity.finish();
                        return;
                    }
                    activity.presenter.getPrevueMovieDetail();
                    activity.emptyView.setVisibility(View.GONE);
                    activity.prevueRecyclerView.setVisibility(View.VISIBLE);
                    activity.closeButton.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyView.setVisibility(View.GONE);
                    // Same resume steps as the mobile branch, skipped entirely when the video view
                    // is null.
                    if (activity.videoView != null) {
                        activity.videoView.resume();
                        activity.videoView.start();
                        activity.videoView.seekTo(activity.savedPosition);
                        if (activity.playIcon != null && activity.playIcon.getVisibility() == View.VISIBLE) {
                            activity.playIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Offline, the list, the close button and any progress dialog are all hidden, so the
            // empty view is the only thing shown.
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.prevueRecyclerView.setVisibility(View.GONE);
            activity.closeButton.setVisibility(View.GONE);
            activity.dismissProgressDialog();
        }
    }
}
