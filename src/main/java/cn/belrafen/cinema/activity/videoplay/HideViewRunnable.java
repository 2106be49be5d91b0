/*
 * Hides the activity's cartonTipView each time it runs, using GONE so the view also gives up its
 * layout space.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

class HideViewRunnable implements Runnable {
	final HorizontalActivityNewPlayer activity;

	HideViewRunnable(HorizontalActivityNewPlayer horizontalActivity) {
		this.activity = horizontalActivity;
	}

	@Override
	public void run() {
		activity.cartonTipView.setVisibility(View.GONE);
	}
}
