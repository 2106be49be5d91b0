/*
 * Click listener that holds a ProjectScreenActionPopupWindow but does nothing on a click. Setting
 * it makes the view clickable, so the view takes the taps.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class ProjectScreenEmptyClickListener implements View.OnClickListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenEmptyClickListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onClick(View v) {
        // no-op
	}
}
