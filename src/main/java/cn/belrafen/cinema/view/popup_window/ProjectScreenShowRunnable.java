package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class ProjectScreenShowRunnable implements Runnable {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenShowRunnable(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

	/**
	 * Makes a tap on the popup's decor view dismiss the popup, then lets the action listener run
	 * its post-show step. Either step is skipped when its target is null.
	 */
	@Override
	public void run() {
        View rootView = (View) popupWindow.getDecorView();
        if (rootView != null) {
            rootView.setOnClickListener(new GuideViewDismissListener(this));
        }
        if (popupWindow.actionListener != null){
            popupWindow.actionListener.postShow();
        }
	}
}
