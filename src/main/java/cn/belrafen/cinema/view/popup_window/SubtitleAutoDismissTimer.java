/*
 * Countdown that dismisses its SubtitlePopupWindow when it finishes. Ticks are ignored, so only
 * the total duration matters. It starts counting once start() is called on it.
 */
package cn.belrafen.cinema.view.popup_window;

import android.os.CountDownTimer;

class SubtitleAutoDismissTimer extends CountDownTimer {

    final SubtitlePopupWindow popupWindow;

    SubtitleAutoDismissTimer(SubtitlePopupWindow popupWindow, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.popupWindow = popupWindow;
    }


	@Override
	public void onTick(long millisUntilFinished) {

	}


	@Override
	public void onFinish() {
        popupWindow.dismiss();
	}
}
