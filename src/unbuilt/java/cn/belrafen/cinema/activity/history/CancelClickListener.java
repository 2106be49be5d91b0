/*
 * On a click, this cancels the activity's loading dialog and first logs a cancel action. Nothing
 * happens when no dialog exists.
 */
package cn.belrafen.cinema.activity.history;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class CancelClickListener implements View.OnClickListener {

    final MovieHistoryActivity2 activity;

    CancelClickListener(MovieHistoryActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check covers clicks that arrive before any loading dialog has been created.
        if (activity.loadingDialog != null) {
            //取消按钮埋点
            VCLogGlobal.getInstance().setActionLog("Y5");
            activity.loadingDialog.cancel();
        }
    }
}
