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
 * Copyright tip dialog button listener: cancel/enter/pay.
 */
class CopyrightDialogListener implements CopyrightTipDialog.OnClickListener {

    final HorizontalActivityNewPlayer player;
    /**
     * Play-source value passed unchanged to requestMovieUrl.
     */
    final int playSource;

    CopyrightDialogListener(HorizontalActivityNewPlayer player, int playSource) {
        this.player = player;
        this.playSource = playSource;
    }

    @Override
    public void cancel() {
        // Cancel logs one of two codes by canPlay, then dismisses the dialog and resumes playback
        // if it was paused.
        if (player.copyrightTipDialog.canPlay()) {
            VCLogGlobal.getInstance().setActionLog("B40");
        } else {
            VCLogGlobal.getInstance().setActionLog("B42");
        }
        player.copyrightTipDialog.dismiss();
        player.resumeIfPaused();
    }

    @Override
    public void enter() {
        if (player.copyrightTipDialog.canPlay()) {
            PkLog.d("HorizontalActivity_test", "B39");
            MovieDetailEntity logDetail = DataTransferStation.getInstance().getMovieDetail();
            VCLogGlobal.getInstance().setActionLog("B39|" + (logDetail == null ? "" : logDetail.trailler_id));
            // The action is logged before the network check, so an offline tap is still recorded.
            // The dialog stays open and the method returns without requesting anything.
            if (!NetworkUtil.isConnectNetwork(player)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                return;
            }
            player.copyrightTipDialog.dismiss();
            MovieDetailEntity detail = DataTransferStation.getInstance().getMovieDetail();
            MovieDetailEntity.MovieSeasonEntity seasonEntity = DataTransferStation.getInstance().getNowServicePlaySeason();
            MovieDetailEntity.MovieSeriesEntity seriesEntity = DataTransferStation.getInstance().getNowServicePlaySeries();
            if (detail == null) {
                ToastUtil.showToast(player.getResources().getString(R.string.get_movie_url_error), 2000);
                return;
            }
            // Type 1 requests with seasonId and seriesId left at 0. Any other type needs both the
            // current season and series, or it toasts and stops with the dialog already dismissed.
            // Example: type 2 with season movie_id 11 and series movie_id 12 requests with 11 and
            // 12.
            int movieType = detail.movie_type;
            int seasonId = 0;
            int seriesId = 0;
            if (movieType == 1) {
                // 单片，不传 seasonId
            } else {
                if (seasonEntity == null || seriesEntity == null) {
                    ToastUtil.showToast(player.getResources().getString(R.string.get_movie_url_error), 2000);
                    return;
                }
                seasonId = seasonEntity.movie_id;
                seriesId = seriesEntity.movie_id;
            }
            player.requestMovieUrl(detail.movie_id, detail.goods_key,
                    detail.movie_name, detail.movie_type,
                    seasonId, seriesId, playSource);
        } else {
            // When the dialog reports it cannot play, enter opens the VIP rules instead of
            // requesting a URL.
            VCLogGlobal.getInstance().setActionLog("B41|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
            player.onVipRuleClick();
        }
    }

    @Override
    public void pay() {
        MovieDetailEntity detail = DataTransferStation.getInstance().getMovieDetail();
        // Pay checks the detail before dismissing, so a missing detail leaves the dialog showing.
        if (detail == null) {
            ToastUtil.showToast(player.getResources().getString(R.string.get_movie_url_error), 2000);
            return;
        }
        player.copyrightTipDialog.dismiss();
        if (player.copyrightTipDialog.canPlay()) {
            VCLogGlobal.getInstance().setActionLog("B55|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
        } else {
            VCLogGlobal.getInstance().setActionLog("B56|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
        }
        player.onPayClick(detail.goods_key);
    }
}
