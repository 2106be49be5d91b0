package cn.belrafen.cinema.activity.moviedetail;

import android.view.View;
import android.widget.PopupWindow;

import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * The like/tread popup closed: the page cover goes away and the close is logged (A7).
 */
class AppraisePopupDismissListener implements PopupWindow.OnDismissListener {
    final MovieDetailAndCommentActivity activity;

    AppraisePopupDismissListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.coverLayout.setVisibility(View.GONE);
        VCLogGlobal.getInstance().setActionLog("A7", activity.movieId + "");
    }
}
