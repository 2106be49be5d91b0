/*
 * Keeps the live player's send dialog and chat popup in step with the soft keyboard.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.utils.SoftKeyBoardListener;

class SoftKeyBoardChangeHandler implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

	final LiveActivityNewPlayer player;

	SoftKeyBoardChangeHandler(LiveActivityNewPlayer player) {this.player = player;}

	@Override
	public void keyBoardHide(int height) {
		// When the keyboard hides, the send dialog closes unless its expression panel is showing.
		// The chat popup is closed in either case.
		if (player.sendDialog != null && player.sendDialog.isShowing() && !player.sendDialog.showExpression) {
			player.sendDialog.dismiss();
		}
		if (player.chatFragment != null) {
			player.chatFragment.dismissPopWindow();
		}
	}

	@Override
	public void keyBoardShow(int height) {
		// Showing the keyboard hides the expression panel of a send dialog that is open.
		if (player.sendDialog != null && player.sendDialog.isShowing()) {
			player.sendDialog.hideExpression();
		}
	}
}
