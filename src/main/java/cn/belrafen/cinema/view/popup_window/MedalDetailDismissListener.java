/*
 * Dismiss callback for the medal detail popup; its onDismiss body is empty, so closing triggers
 * nothing further.
 */
package cn.belrafen.cinema.view.popup_window;

import android.widget.PopupWindow;

class MedalDetailDismissListener implements PopupWindow.OnDismissListener {

    final MedalDetailPopupWindow medalWindow;

    MedalDetailDismissListener(MedalDetailPopupWindow medalWindow) {
        this.medalWindow = medalWindow;
    }

    @Override
    public void onDismiss() {

    }
}
