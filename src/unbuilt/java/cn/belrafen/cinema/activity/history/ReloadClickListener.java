/*
 * Handles the retry tap. It always logs the action, but only cancels the loading dialog and
 * reloads the activity when a network is available.
 */
package cn.belrafen.cinema.activity.history;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class ReloadClickListener implements View.OnClickListener {

    final MovieHistoryActivity2 activity;

    ReloadClickListener(MovieHistoryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("Y3");
        // While offline, the tap is logged and the current screen stays as it is.
        if (!NetworkUtil.isNetworkAvailable(activity)) return;
        // Unlike CancelClickListener, there is no null check here, so loadingDialog must already
        // exist when retry is tapped.
        activity.loadingDialog.cancel();
        activity.reload();
    }
}
