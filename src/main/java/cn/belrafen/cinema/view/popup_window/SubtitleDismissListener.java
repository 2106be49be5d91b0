/*
 * On each dismissal of the subtitle popup, calls dismiss() on its action listener when one is set.
 * Nothing else changes.
 */
package cn.belrafen.cinema.view.popup_window;

import android.widget.PopupWindow;

class SubtitleDismissListener implements PopupWindow.OnDismissListener {

    final SubtitlePopupWindow popupWindow;

    SubtitleDismissListener(SubtitlePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onDismiss() {
        if (popupWindow.actionListener != null) {
            popupWindow.actionListener.dismiss();
        }
	}
}
