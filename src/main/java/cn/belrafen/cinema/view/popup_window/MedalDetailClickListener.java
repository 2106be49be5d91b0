/*
 * Handles clicks in the medal detail popup by view id. The close image dismisses the window if it
 * is showing, and the action button asks the listener to unlock the shown medal. Other views do
 * nothing.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

import cn.belrafen.cinema.R;

class MedalDetailClickListener implements View.OnClickListener {

    final MedalDetailPopupWindow medalWindow;

    MedalDetailClickListener(MedalDetailPopupWindow medalWindow) {
        this.medalWindow = medalWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                if (medalWindow.isShowing()) {
                    medalWindow.dismiss();
                }
                break;
            case R.id.tv_action:
                if (medalWindow.actionListener != null) {
                    medalWindow.actionListener.unLock(medalWindow.medalItem);
                }
                break;
        }
    }

}
