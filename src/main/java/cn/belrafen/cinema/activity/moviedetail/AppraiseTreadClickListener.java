package cn.belrafen.cinema.activity.moviedetail;

import android.view.View;
import android.widget.PopupWindow;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Tread in the appraise popup: sent only when the state changes (-1), logged (A6) on every tap.
 */
class AppraiseTreadClickListener implements View.OnClickListener {
    final MovieDetailAndCommentActivity activity;
    final PopupWindow popupWindow;

    AppraiseTreadClickListener(MovieDetailAndCommentActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (activity.appraiseState != -1) {
            activity.appraiseState = -1;
            activity.handler.sendEmptyMessage(MovieDetailAndCommentActivity.MSG_SEND_APPRAISE);
        }
        VCLogGlobal.getInstance().setActionLog("A6", activity.movieId + "");
    }
}
