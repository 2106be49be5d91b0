package cn.belrafen.cinema.activity.main.fragment.find;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The close button of the appraise popup; no choice is made.
 */
class PopupCloseListener implements View.OnClickListener {
    final FindListTinyPlayActivity activity;
    final PopupWindow popupWindow;

    PopupCloseListener(FindListTinyPlayActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
