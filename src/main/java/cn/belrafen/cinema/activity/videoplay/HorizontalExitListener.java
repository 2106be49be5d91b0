/*
 * Both buttons of the exit dialog dismiss the shared DialogUtils dialog and finish the horizontal
 * player. Enter first opens the teenager activity with the argument "2".
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 退出按钮监听
 */
class HorizontalExitListener implements DialogUtils.OnClickListener {

	final HorizontalActivityNewPlayer activity;

	HorizontalExitListener(HorizontalActivityNewPlayer horizontalActivity) {activity = horizontalActivity;}

	@Override
	public void cancel() {
		DialogUtils.getInstance(activity).dismiss();
		activity.finish();
	}

	@Override
	public void enter() {
		activity.jumpTeenagerActivity("2");
		DialogUtils.getInstance(activity).dismiss();
		activity.finish();
	}
}
