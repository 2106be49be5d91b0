/*
 * Retry button handler. It always logs the action, but only cancels the dialog and asks the
 * activity to reload when a network is available.
 */
package cn.belrafen.cinema.activity.collect;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class ReloadClickListener implements View.OnClickListener {
    final MovieCollectActivity2 activity;

    ReloadClickListener(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("T3");
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            return;
        }
        activity.dialog.cancel();
        activity.reload();
    }
}
