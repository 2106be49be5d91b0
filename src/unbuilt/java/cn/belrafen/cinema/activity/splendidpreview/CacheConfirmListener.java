/*
 * Handles the buttons of the mobile-data confirmation dialog on the preview screen by reading and
 * changing the activity's fields directly. Cancel and back both close the activity. Confirm
 * records that the mobile tip was accepted. With a connection it then either requests the category
 * list (when no movies are loaded yet) or resumes the current video at its saved position, and
 * shows a mobile-play toast. Without a connection it shows the empty view instead.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.text.TextUtils;
import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 缓存点击确定时调用
 */
class CacheConfirmListener implements CacheConfirmDialog.ClickListenerInterface {
    private static final String TAG = "SplendidPreviewActivity";

    /**
     * The activity is read at click time, so each callback acts on whatever list, views and
     * position the activity holds at that moment.
     */
    CacheConfirmListener(SplendidPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("RD6");
        activity.finish();
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("RD7");
        // Set before the network check, so even a confirm with no connection counts as accepted;
        // NetworkStateListener.mobileConnected reads this flag and then shows a toast instead of
        // this dialog.
        PumpkinStaticManager.isShowMobileTip = true;
        if (NetworkUtil.isConnectNetwork(activity)) {
            // A null or empty list means nothing has been fetched yet, so the list must be
            // requested; resuming a video would have nothing to play.
            if (activity.movieList == null || activity.movieList.size() == 0) {
                if (TextUtils.isEmpty(activity.movieId)) {
                    ToastUtil.showToast(R.string.movie_id_no_data, 2000);
                    activity.finish();
                    return;
                }
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                }
                // Requests up to 100 items from offset 0 for the activity's category under the
                // page key "splendid_preview_page".
                activity.presenter.getCategoryValueById("splendid_preview_page", activity.categoryId, 0,
                        100, 0, "");

                activity.emptyView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.closeButton.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                // Drops pending handler work, such as the delayed reset posted by
                // NetworkStateListener.nothingConnected, so it cannot hide the resumed video.
                activity.handler.removeCallbacksAndMessages(null);
                if (activity.videoView != null) {
                    if (activity.loadingView != null) {
                        activity.loadingView.setVisibility(View.VISIBLE);
                    }
                    activity.videoView.resume();
                    activity.videoView.start();
                    // Seeks after starting, to the position saved when the connection dropped.
                    activity.videoView.seekTo(activity.currentPosition);
                    if (activity.playIcon != null && activity.playIcon.getVisibility()
                            == View.VISIBLE) {
                        activity.playIcon.setVisibility(View.GONE);
                    }
                }
            }
            PkLog.e(TAG, "doConfirm---mobile_toast");
            ToastUtil.showToast(R.string.moblie_play_tip, 2000);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.loadingView != null) {
                activity.loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBack() {
        activity.finish();
    }
    final SplendidPreviewActivity activity;
}
