/*
 * Click listener installed by SubtitleShowRunnable that dismisses the subtitle popup it reaches
 * through that runnable.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class SubtitleGuideDismissClickListener implements View.OnClickListener {

    final SubtitleShowRunnable runnable;

    SubtitleGuideDismissClickListener(SubtitleShowRunnable runnable) {
        this.runnable = runnable;
    }

	@Override
	public void onClick(View v) {
        runnable.popupWindow.dismiss();
	}
}
