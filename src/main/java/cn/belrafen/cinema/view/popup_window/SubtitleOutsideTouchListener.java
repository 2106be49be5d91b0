/*
 * Touch listener that dismisses the subtitle popup on a touch outside its window and consumes that
 * event. It returns false for every other touch, leaving them to normal handling.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.MotionEvent;
import android.view.View;

class SubtitleOutsideTouchListener implements View.OnTouchListener {

    final SubtitlePopupWindow popupWindow;

    SubtitleOutsideTouchListener(SubtitlePopupWindow popupWindow) {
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
