package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;
import android.widget.PopupWindow;

/**
 * "Tread" (dislike) in the appraise popup: the choice is sent and shown, and the popup closes.
 */
class TreadClickListener implements View.OnClickListener {
    final FindListTinyPlayActivity activity;
    final PopupWindow popupWindow;

    TreadClickListener(FindListTinyPlayActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        activity.appraiseState = -1;
        activity.submitAppraise();
        popupWindow.dismiss();
    }
}
