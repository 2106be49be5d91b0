package cn.belrafen.cinema.activity.moviedetail;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Close button of the appraise popup.
 */
class AppraiseCloseClickListener implements View.OnClickListener {
    final MovieDetailAndCommentActivity activity;
    final PopupWindow popupWindow;

    AppraiseCloseClickListener(MovieDetailAndCommentActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
