package cn.belrafen.cinema.activity.history;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * The clear dialog's cancel button.
 */
class CancelDeleteListener implements View.OnClickListener {

    final MovieHistoryActivity activity;

    CancelDeleteListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("Y5");
        if (activity.deleteDialog != null) {
            activity.deleteDialog.cancel();
        }
    }
}
