/*
 * Handles a click on one season entry of ShakeUtilsSeasonAdapter. It records the position as the
 * selected season, logs the movie ID, notifies the adapter's item listener and refreshes the list.
 */
package cn.belrafen.cinema.utils;

import android.view.View;

import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 分集点击
 */
class SeasonItemClickListener2 implements View.OnClickListener {
    final ShakeUtilsSeasonAdapter adapter;
    final int position;
    final ShakeMovieEntity.ContentBean.MovieSeasonListBean movieSeasonBean;

    SeasonItemClickListener2(ShakeUtilsSeasonAdapter shakeUtilsSeasonAdapter, int position, ShakeMovieEntity.ContentBean.MovieSeasonListBean movieSeasonBean) {
        this.adapter = shakeUtilsSeasonAdapter;
        this.position = position;
        this.movieSeasonBean = movieSeasonBean;
    }

    @Override
    public void onClick(View v) {
        // Set before the callback and the refresh, so both see the new selection when rows are
        // rebound.
        adapter.selectedSeason = position;

        VCLogGlobal.getInstance().setActionLog("YA2|" + movieSeasonBean.getMovie_id());//YA2|电影ID

        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
        //通知列表刷新
        adapter.notifyDataSetChanged();
    }
}
