package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodTipDialog;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class NewPlayerCopyrightPayListener implements CopyrightPayVodTipDialog.OnClickListener {

	final HorizontalActivityNewPlayer player;

	NewPlayerCopyrightPayListener(HorizontalActivityNewPlayer horizontalActivity) {player = horizontalActivity;}

	@Override
	public void cancel() {
		VCLogGlobal.getInstance().setActionLog("B53");
		player.payVodTipDialog.dismiss();
		player.resumeIfPaused();

	}

	@Override
	public void enter() {
		player.payVodTipDialog.dismiss();
		// Both values come from the movie detail that DataTransferStation holds when the button is
		// pressed.
		player.createExchangeOrder(DataTransferStation.getInstance().getMovieDetail().goods_key);
		VCLogGlobal.getInstance().setActionLog("B52|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);

	}
}
