package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.pumpkinplayer.view.CopyrightTipDialog;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 版权提示弹窗按钮监听
 */
class CopyrightTipListener implements CopyrightTipDialog.OnClickListener {

	final HorizontalActivityNewPlayer activity;
	/**
	 * Passed through unchanged as the last argument of requestMovieUrl.
	 */
	final int           episodeIndex;

	CopyrightTipListener(HorizontalActivityNewPlayer horizontalActivity, int i) {
		activity = horizontalActivity;
		episodeIndex = i;
	}

	@Override
	public void cancel() {
		if (activity.copyrightTipDialog.canPlay()) {
			VCLogGlobal.getInstance().setActionLog("B40");
		} else {
			VCLogGlobal.getInstance().setActionLog("B42");
		}

		activity.copyrightTipDialog.dismiss();
		// Playback resumes only after the dialog has been dismissed.
		activity.resumeIfPaused();

	}

	@Override
	public void enter() {
		if (activity.copyrightTipDialog.canPlay()) {
			PkLog.d("HorizontalActivity_test", "B39");
			VCLogGlobal.getInstance().setActionLog("B39|" + (DataTransferStation.getInstance().getMovieDetail() == null ? "" : DataTransferStation.getInstance().getMovieDetail().trailler_id));
			// The network check runs after logging but before dismissing, so with no connection
			// the dialog stays open and the user can press again.
			if (!NetworkUtil.isConnectNetwork(activity)) {
				ToastUtil.showToast(R.string.net_error_check_net, 2000);
				return;
			}
			activity.copyrightTipDialog.dismiss();
			MovieDetailEntity infodata = DataTransferStation.getInstance().getMovieDetail();

			MovieDetailEntity.MovieSeasonEntity infodataInfo1 = DataTransferStation.getInstance().getNowServicePlaySeason();
			MovieDetailEntity.MovieSeriesEntity infodataInfo2 = DataTransferStation.getInstance().getNowServicePlaySeries();

			if (infodata == null) {
				ToastUtil.showToast(activity.getResources()
						.getString(R.string.get_movie_url_error), 2000);
				return;
			}
			// Season and series ids stay 0 when movie_type is 1. For any other type both entities
			// must be present: a type 2 title with a null season shows the URL error toast and
			// stops.
			int data_info_1_movie  = 0;
			int data_info_2_movie = infodata.movie_type == 1 ? 0 : 0;
			if (infodata.movie_type != 1) {
				if (infodataInfo1 == null || infodataInfo2 == null) {
					ToastUtil.showToast(activity.getResources()
							.getString(R.string.get_movie_url_error), 2000);
					return;
				}
				data_info_1_movie = infodataInfo1.movie_id;
				data_info_2_movie = infodataInfo2.movie_id;
			}
			activity.requestMovieUrl(infodata.movie_id, infodata.goods_key, infodata.movie_name, infodata.movie_type, data_info_1_movie, data_info_2_movie,
					episodeIndex);
		} else {
			VCLogGlobal.getInstance().setActionLog("B41|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
			// When the dialog reports the title cannot be played, enter leads to the VIP rules
			// instead of playback.
			activity.onVipRuleClick();
		}
	}

	@Override
	public void pay() {
		MovieDetailEntity infoData = DataTransferStation.getInstance().getMovieDetail();
		if (infoData == null) {
			ToastUtil.showToast(activity.getResources()
					.getString(R.string.get_movie_url_error), 2000);
			return;
		}
		// The null check runs before the dismiss, so missing movie detail leaves the dialog
		// visible. canPlay() is still read after the dismiss to choose between log codes B55 and
		// B56.
		activity.copyrightTipDialog.dismiss();
		if (activity.copyrightTipDialog.canPlay()) {
			VCLogGlobal.getInstance().setActionLog("B55|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
		} else {
			VCLogGlobal.getInstance().setActionLog("B56|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
		}
		activity.createExchangeOrder(infoData.goods_key);
	}
}
