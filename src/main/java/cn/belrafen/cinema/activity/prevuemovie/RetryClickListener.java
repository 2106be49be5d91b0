package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

import cn.welrafen.utils.PumpkinStaticManager;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * Refresh button of PrevueActivity2's empty view: loads the trailer list again when online, asking
 * first on mobile data until the user has agreed.
 */
class RetryClickListener implements View.OnClickListener {
    final PrevueActivity2 activity;

    RetryClickListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }
        if (NetworkUtil.isMobileConnected(activity) && !PumpkinStaticManager.isShowMobileTip) {
            activity.cacheDialog.show();
            return;
        }
        if (activity.loadingIndicator != null) {
            activity.loadingIndicator.setVisibility(View.VISIBLE);
        }
        activity.presenter.getPrevueMovieDetail();
        activity.emptyView.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.closeIcon.setVisibility(View.VISIBLE);
    }
}
