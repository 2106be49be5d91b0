package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.entity.home.HomeEntity;

/**
 * A big-picture cell: type 11 is a movie of this row's category, types 12 and 13 carry their own
 * category.
 */
class BigPictureClickListener implements View.OnClickListener {
    final HomeProductsRecyclerAdapter adapter;
    final int viewType;
    final HomeEntity.HomeDetailEntity entity;
    final int position;
    final RecyclerView.ViewHolder holder;

    BigPictureClickListener(HomeProductsRecyclerAdapter adapter, int viewType, HomeEntity.HomeDetailEntity entity, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.viewType = viewType;
        this.entity = entity;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.goToVideoPlayerListener == null || adapter.homeEntity == null || entity == null) {
            return;
        }
        View cover = ((HomeProductsRecyclerAdapter.MovieViewHolder) holder).mImageView;
        if (viewType == 11) {
            adapter.goToVideoPlayerListener.gotoCinemaVideoListener(cover, adapter.homeEntity.category_type,
                    adapter.homeEntity.category_name, adapter.homeEntity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
        } else {
            adapter.goToVideoPlayerListener.gotoCinemaVideoListener(cover, entity.category_type, entity.category_name,
                    entity.category_id, entity.movie_id, entity.movie_type, entity.movie_index);
        }
    }
}
