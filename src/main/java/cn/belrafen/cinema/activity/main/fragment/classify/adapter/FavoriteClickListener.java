/*
 * Handles a click on a favorite entry by calling the adapter's goToVideoPlayerListener with the
 * outer category id and the favorite's movie id, type, index and seed status; with no listener
 * set, the click is ignored.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.view.View;

import cn.belrafen.cinema.entity.favorite.Favorite;

class FavoriteClickListener implements View.OnClickListener {
    final CategoryProductsRecyclerAdapter adapter;
    final Favorite favorite;

    FavoriteClickListener(CategoryProductsRecyclerAdapter categoryProductsRecyclerAdapter, Favorite favorite) {
        this.adapter = categoryProductsRecyclerAdapter;
        this.favorite = favorite;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.goToVideoPlayerListener !=null){
            this.adapter.goToVideoPlayerListener.historyAndCollectToCinemaListener(this.adapter.categoryEntity.category_id, this.favorite.movie_id, this.favorite.movie_type, this.favorite.movie_index, this.favorite.seed_movie_status_int);
        }
    }
}
