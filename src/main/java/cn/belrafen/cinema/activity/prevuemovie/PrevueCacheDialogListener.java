/*
 * Handles the cache confirmation dialog for PrevueActivity. Confirm logs RD7, sets the static
 * isShowMobileTip flag and, when connected, resumes the existing video from savedPosition. Cancel
 * logs RD6 and closes the activity, and back only closes it. The log entry and the flag are
 * written before the network check, so they are set even when the device is offline.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevueCacheDialogListener implements CacheConfirmDialog.ClickListenerInterface {
    private final PrevueActivity activity;
    PrevueCacheDialogListener(PrevueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("RD7");
        PumpkinStaticManager.isShowMobileTip = true;
        if (NetworkUtil.isConnectNetwork(activity)) {
            activity.emptyView.setVisibility(View.GONE);
            // With no videoView there is nothing to resume, so only the empty view is hidden.
            if (activity.videoView != null) {
                if (activity.loadingIndicator != null) {
                    activity.loadingIndicator.setVisibility(View.VISIBLE);
                    // The switch button is hidden only when the loading indicator exists, so the
                    // two always swap together.
                    activity.setSwitchButtonVisibility(View.GONE);
                }
                // The order is resume, then start, then seekTo. savedPosition is the position that
                // PrevueNetworkListener.nothingConnected read before calling stopPlayback.
                activity.videoView.resume();
                activity.videoView.start();
                activity.videoView.seekTo(activity.savedPosition);
                if (activity.playIcon!=null&&activity.playIcon.getVisibility() == View.VISIBLE) {
                    activity.playIcon.setVisibility(View.GONE);
                }
                PkLog.e("PrevueActivity", "doConfirm---mobile_toast");
                ToastUtil.showToast(R.string.moblie_play_tip, 2000);
            }
        } else {
            // When offline, the empty view appears and the switch button takes the place of the
            // loading indicator.
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.setSwitchButtonVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("RD6");
        activity.finish();
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
