/*
 * Handles the three buttons of the cache confirmation dialog in PrevueActivity2. Confirm requests
 * the prevue details when a network is connected and a movie id exists; otherwise it shows the
 * empty view. On every path, confirm then logs RD7 and sets the static isShowMobileTip flag.
 * Cancel logs RD6 and closes the activity, and back only closes it.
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

class PrevueActivity2CacheDialogListener implements CacheConfirmDialog.ClickListenerInterface {
    private final PrevueActivity2 activity;
    PrevueActivity2CacheDialogListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm() {
        // Without a connection nothing is requested. The empty view is shown and the loading
        // indicator is hidden.
        if (NetworkUtil.isConnectNetwork(activity)) {
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
            }
            // An empty movieId closes the activity before any detail request is sent.
            if (TextUtils.isEmpty(activity.movieId)) {
                ToastUtil.showToast(R.string.movie_id_no_data,2000);
                activity.finish();
            } else {
                activity.presenter.getPrevueMovieDetail();
                //显示视频,关闭按钮
                activity.emptyView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.closeIcon.setVisibility(View.VISIBLE);
                activity.autoPlay=false;
                ToastUtil.showToast(R.string.moblie_play_tip,2000);
            }


        }else {
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
            }
        }
        VCLogGlobal.getInstance().setActionLog("RD7");
        // PrevueNetworkListener.mobileConnected shows its cache dialog only while this static flag
        // is false. Setting it here, even offline or while finishing, makes later mobile
        // connections show only the toast.
        PumpkinStaticManager.isShowMobileTip = true;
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
