/*
 * Click listener installed by ProjectScreenShowRunnable that dismisses the projection popup it
 * reaches through that runnable.
 */
package cn.belrafen.cinema.view.popup_window;

import android.view.View;

class GuideViewDismissListener implements View.OnClickListener {

    final ProjectScreenShowRunnable runnable;

    GuideViewDismissListener(ProjectScreenShowRunnable runnable) {
        this.runnable = runnable;
    }


	@Override
	public void onClick(View v) {
        runnable.popupWindow.dismiss();
	}
}
