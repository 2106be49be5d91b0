/*
 * Dispatches timed messages for HorizontalActivityNewPlayer on the Looper it is given. Codes 1013
 * and 1014 both re-apply playSpeedValue and differ only in the tag passed along. Code 1015 ends
 * local playback, and MSG_CODE_1016 pauses the player with the headsetUnplugged reason.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrafen.vcinemalibrary.utils.PkLog;

class HorizontalPlayerHandler extends Handler {

	final HorizontalActivityNewPlayer player;

	HorizontalPlayerHandler(HorizontalActivityNewPlayer player, Looper mainLooper) {
		super(mainLooper);
		this.player = player;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/** 码率倒计时 */
			case 1013:
				player.applyPlaySpeed(player.playSpeedValue, "chipRateStart");
				break;
			/** 播放速度设置 */
			case 1014:
				player.applyPlaySpeed(player.playSpeedValue, "SET_PLAY_SPEED_TAG");
				break;
			/** 本地小视频倒计时 */
			case 1015:
				PkLog.d("HorizontalActivity_test", "倒计时结束   playType:  " + player.playType +
						"    isLocalSmallVideoComplete:   " + player.localTipRemoved +
						"     线程id："+android.os.Process.myTid());
				// Completion runs only for playType 0 and only while the local tip has not been
				// removed, so a later or repeated 1015 does nothing.
				if (player.playType == 0) {
					if (!player.localTipRemoved) {
						player.onPlayComplete();
					}
				}
				break;
			case HorizontalActivityNewPlayer.MSG_CODE_1016:
				player.player.pause("headsetUnplugged");
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
