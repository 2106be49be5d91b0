package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class HorizontalTrailerClickListener implements View.OnClickListener {
    final HorizontalActivityNewPlayer player;
    final boolean showTrailer;
    final MovieDetailEntity movieDetail;

    @Override
    public void onClick(View v) {
        if (showTrailer) { //预告片主片
            VCLogGlobal.getInstance().setActionLog("B49|" + movieDetail.trailler_id);
            player.onPayClick(movieDetail.goods_key);
        } else {
            // This branch reads the trailer ID from DataTransferStation's movie detail rather than
            // the movieDetail field, so that shared detail must be non-null here.
            if (player.copyrightVodTipLayout.canPlay()) {
                PkLog.d("HorizontalActivity_test", "过期 & B37|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                VCLogGlobal.getInstance().setActionLog("B37|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                // The player is paused first so the film does not keep playing under the dialog.
                player.player.pause();
                player.showCopyrightTipDialog();
            } else {
                PkLog.d("HorizontalActivity_test", "全屏获取南瓜籽 & B38|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                VCLogGlobal.getInstance().setActionLog("B38|" + DataTransferStation.getInstance().getMovieDetail().trailler_id);
                player.onVipRuleClick();
            }
        }
    }

    HorizontalTrailerClickListener(HorizontalActivityNewPlayer player, boolean showTrailer, MovieDetailEntity movieDetail) {
        this.player = player;
        this.showTrailer = showTrailer;
        this.movieDetail = movieDetail;
    }
}
