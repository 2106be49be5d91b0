package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.entity.home.HomeEntity;

/**
 * A movie of the coming-soon row (category type 5): opens the trailer page at its trailer (prevue_id,
 * which the trailer page looks for and the home matches reservations by).
 */
class ReservedMovieClickListener implements View.OnClickListener {
    final HomeProductsRecyclerAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;
    final HomeEntity.HomeDetailEntity entity;

    ReservedMovieClickListener(HomeProductsRecyclerAdapter adapter, int position, RecyclerView.ViewHolder holder, HomeEntity.HomeDetailEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (adapter.goToVideoPlayerListener != null && adapter.homeEntity != null && adapter.homeDetailEntities != null
                && position >= 0 && position < adapter.homeDetailEntities.size()) {
            adapter.goToVideoPlayerListener.gotoUpComingCinemaVideoListener(((HomeProductsRecyclerAdapter.MovieViewHolder) holder).mImageView,
                    adapter.homeEntity.category_type, adapter.homeEntity.category_id, entity.prevue_id,
                    entity.movie_type, entity.movie_index);
        }
    }
}
