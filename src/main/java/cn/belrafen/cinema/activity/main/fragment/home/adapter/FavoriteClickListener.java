package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.view.View;

import cn.belrafen.cinema.entity.favorite.Favorite;

/**
 * Opens a favourite of this row. The listener is read at tap time.
 */
class FavoriteClickListener implements View.OnClickListener {
    final HomeProductsRecyclerAdapter adapter;
    final Favorite favorite;

    FavoriteClickListener(HomeProductsRecyclerAdapter adapter, Favorite favorite) {
        this.adapter = adapter;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View view) {
        if (adapter.goToVideoPlayerListener != null && adapter.homeEntity != null && favorite != null) {
            adapter.goToVideoPlayerListener.historyAndCollectToCinemaListener(adapter.homeEntity.category_id, favorite.movie_id,
                    favorite.movie_type, favorite.movie_index, favorite.seed_movie_status_int);
        }
    }
}
