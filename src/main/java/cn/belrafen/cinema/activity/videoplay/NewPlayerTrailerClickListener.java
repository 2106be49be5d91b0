/*
 * Starts payment for the film held at construction, passing its goods key to onPayClick when the
 * view is tapped; the detail is captured once, not reread from shared state.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

class NewPlayerTrailerClickListener implements View.OnClickListener {
    final HorizontalActivityNewPlayer player;
    final MovieDetailEntity movieDetail;

    @Override
    public void onClick(View v) {
        player.onPayClick(movieDetail.goods_key);
    }

    NewPlayerTrailerClickListener(HorizontalActivityNewPlayer player, MovieDetailEntity movieDetail) {
        this.player = player;
        this.movieDetail = movieDetail;
    }
}
