/*
 * Answers the buttons of the mobile-data confirmation dialog on PrevueActivity. Cancel and back
 * close the screen. Confirm either loads the prevue detail or, with no connection, shows the empty
 * view. The confirm path changes the activity's shared views and fields directly and sets the
 * static PumpkinStaticManager.isShowMobileTip flag, which RefreshClickListener reads.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.text.TextUtils;
import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class CacheDialogListener implements CacheConfirmDialog.ClickListenerInterface {
    final PrevueActivity activity;

    CacheDialogListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public void doCancel() {
        // Logs action RD6 before finish() so the cancel is recorded even though the screen then
        // closes.
        VCLogGlobal.getInstance().setActionLog("RD6");
        activity.finish();
    }

    @Override
    public void doConfirm() {
        // Connectivity is checked again here, because the network can change while the dialog is
        // open.
        if (NetworkUtil.isConnectNetwork(activity)) {
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
                activity.setSwitchButtonVisibility(View.GONE);
            }
            // finish() only schedules the close, so the request and view updates go in the else branch.
            if (TextUtils.isEmpty(activity.movieId)) {
                ToastUtil.showToast(R.string.movie_id_no_data,2000);
                activity.finish();
            } else {
                activity.presenter.getPrevueMovieDetail();

                activity.emptyView.setVisibility(View.GONE);
                activity.prevueRecyclerView.setVisibility(View.VISIBLE);
                activity.closeButton.setVisibility(View.VISIBLE);
                activity.autoPlay = false;

                ToastUtil.showToast(R.string.moblie_play_tip,2000);
            }
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.setSwitchButtonVisibility(View.VISIBLE);
            }
        }
        // Runs after both branches, so the confirm is logged and the tip flag set even when
        // offline. With the flag true, a later refresh on mobile data shows a toast instead of
        // this dialog.
        VCLogGlobal.getInstance().setActionLog("RD7");
        PumpkinStaticManager.isShowMobileTip = true;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
