package cn.belrafen.cinema.activity.history;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * The clear dialog's confirm button: the handler deletes every record (MSG_DELETE_ALL).
 */
class ConfirmDeleteListener implements View.OnClickListener {

    final MovieHistoryActivity activity;

    ConfirmDeleteListener(MovieHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("Y3");
        activity.historyCounts = 0;
        activity.mHandler.sendEmptyMessage(MovieHistoryActivity.MSG_DELETE_ALL);
    }
}
