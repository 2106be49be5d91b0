/*
 * Click handler that cancels the collection activity's dialog and logs an action code; with no
 * dialog set, the click does nothing.
 */
package cn.belrafen.cinema.activity.collect;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class CancelClickListener implements View.OnClickListener {
    final MovieCollectActivity2 activity;

    CancelClickListener(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            VCLogGlobal.getInstance().setActionLog("T5");
            activity.dialog.cancel();
        }
    }
}
