/*
 * Touch listener that dismisses the projection popup when a touch lands outside its window, and
 * consumes that event. It returns false for every other touch, so normal handling continues.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.MotionEvent;
import android.view.View;

class ProjectScreenOutsideTouchListener implements View.OnTouchListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenOutsideTouchListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
	}
}
