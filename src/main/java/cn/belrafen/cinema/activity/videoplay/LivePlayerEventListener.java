/*
 * Reacts to live player events. Errors switch the state cover to its error view. Progress events
 * store the played seconds on the player and in PlayRecordManagerNewPlayer. Completion resets the
 * background time and uploads play data for the current channel, and error code 108 reloads the
 * player. Each event code is also written to the debug log.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.Bundle;

import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;

import cn.belrafen.cinema.player.SinglePlayerEventListener;
import com.belrafen.vcinemalibrary.utils.PkLog;

import org.jetbrains.annotations.Nullable;

/**
 * 直播播放器事件监听
 */
class LivePlayerEventListener extends SinglePlayerEventListener {

	final LiveActivityNewPlayer player;

	LivePlayerEventListener(LiveActivityNewPlayer player) {this.player = player;}

	@Override
	public void onErrorEvent(int eventCode, @Nullable Bundle bundle) {
		super.onErrorEvent(eventCode, bundle);
		PkLog.d("nihao_zmq","onErrorEvent："+eventCode);
		// The state cover may not exist yet; in that case an error event is only logged.
		if (player.stateCover != null){
			player.stateCover.setErrorStatus();
		}
	}

	@Override
	public void onPlayerEvent(int eventCode, @Nullable Bundle bundle) {
		PkLog.d("nihao_zmq","onPlayerEvent："+eventCode);
		switch (eventCode) {
			case -99019:
				// 播放进度（毫秒转为秒）
				player.playLength = bundle.getInt("int_arg1") / 1000;
				PlayRecordManagerNewPlayer.getInstance().setLivePlayLenth(player.playLength);
				break;
			// The background time is reset to 0 before this channel's play info is loaded again.
			case -99016:
				// 播放完成
				PlayRecordManagerNewPlayer.getInstance().setmBackgroundTotalTime(0);
				PlayRecordManagerNewPlayer.getInstance().setmAlertStartTimeTS("onComplete");
				// The upload uses the current channelId, after the background time and alert start
				// marker have been set.
				player.upLoadPlayData(player.channelId);
				break;
			case -99055:
				// 播放出错，错误码 108 时重新加载
				if (bundle != null){
					int code =  bundle.getInt("int_data");
					PkLog.d("ali_debug_play","live   data:  " + code + "    data1:  " +  bundle.getLong("long_data")+ "     data2:  "
					+ bundle.getString("string_data"));
					if (code == 108){
						PkLog.d("ali_debug_play","retry   108");
						// Only code 108 triggers a reload; other codes in this event are logged
						// and otherwise ignored.
						player.player.reloadPlayer();
					}
				}
				break;
		}
	}

	@Override
	public void onReceiverEvent(int eventCode, @Nullable Bundle bundle) {
		super.onReceiverEvent(eventCode, bundle);
		PkLog.d("nihao_zmq","onReceiverEvent："+eventCode);
	}
}
