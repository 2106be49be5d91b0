/*
 * Makes a tap on the subtitle popup's decor view, from getDecorView4(), dismiss the popup, then
 * calls postShow() on the action listener. Each step is skipped when its target is null.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class SubtitleShowRunnable implements Runnable {

    final SubtitlePopupWindow popupWindow;

    SubtitleShowRunnable(SubtitlePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

	@Override
	public void run() {
        View rootView = (View) popupWindow.getDecorView4();
        if (rootView != null) {
            rootView.setOnClickListener(new SubtitleGuideDismissClickListener(this));
        }

        if (popupWindow.actionListener != null) {
            popupWindow.actionListener.postShow();
        }
	}
}
