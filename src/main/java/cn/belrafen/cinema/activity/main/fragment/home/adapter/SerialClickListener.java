package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.view.View;

import cn.belrafen.cinema.entity.home.HomeEntity;

/**
 * A series tile (category types 2 and 3): opens it with the tile's own category and movie ids.
 */
class SerialClickListener implements View.OnClickListener {
    final HomeProductsRecyclerAdapter adapter;
    final HomeEntity.HomeDetailEntity entity;

    SerialClickListener(HomeProductsRecyclerAdapter adapter, HomeEntity.HomeDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (adapter.goToVideoPlayerListener != null && entity != null) {
            adapter.goToVideoPlayerListener.gotoCinemaVideoListener(view, entity.category_type, entity.category_name,
                    entity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
        }
    }
}
