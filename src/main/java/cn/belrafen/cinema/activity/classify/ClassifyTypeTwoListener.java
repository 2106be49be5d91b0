/*
 * On click, logs action C7 with the activity's categoryId, sets categoryType to 2, passes the four
 * text views to the activity's highlightSelected, queues handler message 5005 and dismisses the
 * dialog it was built with.
 */
package cn.belrafen.cinema.activity.classify;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.belrafen.cinema.vclog.VCLogGlobal;

class ClassifyTypeTwoListener implements View.OnClickListener {
    final MovieClassifyActivity activity;
    final TextView firstView;
    final TextView secondView;
    final TextView thirdView;
    final TextView fourthView;
    final Dialog dialog;

    ClassifyTypeTwoListener(MovieClassifyActivity activity, TextView v1, TextView v2, TextView v3, TextView v4, Dialog dialog) {
        this.activity = activity;
        this.firstView = v1;
        this.secondView = v2;
        this.thirdView = v3;
        this.fourthView = v4;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        VCLogGlobal.getInstance().setActionLog("C7", activity.categoryId);
        // Reload requests in this package pass activity.categoryType to loadClassifyRankList, so
        // the new type is stored before message 5005 is queued.
        activity.categoryType = 2;
        activity.highlightSelected(firstView, secondView, thirdView, fourthView);
        activity.handler.sendEmptyMessage(5005);
        dialog.dismiss();
    }


}
