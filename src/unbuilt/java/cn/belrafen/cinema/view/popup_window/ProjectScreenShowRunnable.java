package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class ProjectScreenShowRunnable implements Runnable {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenShowRunnable(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

	/**
	 * Makes a tap on the root layout dismiss the popup, then lets the guide popup run its
	 * post-show step. Either step is skipped when its target is null.
	 */
	@Override
	public void run() {
        View rootView = (View) popupWindow.getRootLayout();
        if (rootView != null) {
            rootView.setOnClickListener(new GuideViewDismissListener(this));
        }
        if (popupWindow.guidePopup != null){
            popupWindow.guidePopup.postShow();
        }
	}
}
