package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightPayVodTipDialog;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class HorizontalCopyrightPayListener implements CopyrightPayVodTipDialog.OnClickListener {

	final HorizontalActivityNewPlayer activity;

	HorizontalCopyrightPayListener(HorizontalActivityNewPlayer horizontalActivity) {activity = horizontalActivity;}

	@Override
	public void cancel() {
		VCLogGlobal.getInstance().setActionLog("B53");
		activity.payVodTipDialog.dismiss();
		activity.resumeIfPaused();

	}

	@Override
	public void enter() {
		activity.payVodTipDialog.dismiss();
		// The goods key and trailer id are read from DataTransferStation at click time, so the
		// movie detail there must already be set.
		activity.createExchangeOrder(DataTransferStation.getInstance().getMovieDetail().goods_key);
		VCLogGlobal.getInstance().setActionLog("B52|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);

	}
}
