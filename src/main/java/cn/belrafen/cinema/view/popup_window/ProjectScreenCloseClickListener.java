/*
 * Click listener that dismisses the ProjectScreenActionPopupWindow it was built with, whichever
 * view was tapped.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class ProjectScreenCloseClickListener implements View.OnClickListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenCloseClickListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

	@Override
	public void onClick(View v) {
        popupWindow.dismiss();
	}
}
