package cn.belrafen.cinema.activity.moviedetail;

import android.view.View;
import android.widget.PopupWindow;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Like in the appraise popup: sent only when the state changes (1), logged (A5) on every tap.
 */
class AppraiseLikeClickListener implements View.OnClickListener {
    final MovieDetailAndCommentActivity activity;
    final PopupWindow popupWindow;

    AppraiseLikeClickListener(MovieDetailAndCommentActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (activity.appraiseState != 1) {
            activity.appraiseState = 1;
            activity.handler.sendEmptyMessage(MovieDetailAndCommentActivity.MSG_SEND_APPRAISE);
        }
        VCLogGlobal.getInstance().setActionLog("A5", activity.movieId + "");
    }
}
