/*
 * Handles the exit dialog buttons for the horizontal player. Both close the DialogUtils dialog,
 * release the player through closePlayerAndRelease and finish the activity. Enter first opens the
 * teenager activity with "2".
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.DialogUtils;

/**
 * 退出按钮监听
 */
class PlayerExitListener implements DialogUtils.OnClickListener {

	final HorizontalActivityNewPlayer player;

	PlayerExitListener(HorizontalActivityNewPlayer player) {this.player = player;}

	@Override
	public void cancel() {
		DialogUtils.getInstance(player).dismiss();
		// The player is released before finish so playback stops along with the dialog.
		player.closePlayerAndRelease();
		player.finish();
	}

	@Override
	public void enter() {
		player.jumpTeenagerActivity("2");
		DialogUtils.getInstance(player).dismiss();
		player.closePlayerAndRelease();
		player.finish();
	}
}
