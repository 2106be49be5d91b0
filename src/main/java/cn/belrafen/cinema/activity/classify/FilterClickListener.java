/*
 * On click, records action C5 in the global action log and then calls the activity's
 * showConditionDialog, so the log entry is written before the dialog opens.
 */
package cn.belrafen.cinema.activity.classify;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class FilterClickListener implements View.OnClickListener {
    final MovieClassifyActivity activity;

    FilterClickListener(MovieClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("C5");
        activity.showConditionDialog();
    }
}
