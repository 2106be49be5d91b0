/*
 * Opens the player for a movie in a category list. At click time it checks that the adapter still
 * has a category and that the stored position still falls inside homeDetailList, then passes the
 * row's image view and the category and movie fields to goToVideoPlayerListener.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;

class MovieClickListener implements View.OnClickListener {
    final CategoryProductsRecyclerAdapter adapter;
    final CategoryEntity.HomeDetailEntity entity;
    final RecyclerView.ViewHolder holder;
    final int position;

    MovieClickListener(CategoryProductsRecyclerAdapter categoryProductsRecyclerAdapter, int i, RecyclerView.ViewHolder viewHolder, CategoryEntity.HomeDetailEntity homeDetail) {
        this.adapter = categoryProductsRecyclerAdapter;
        this.position = i;
        this.holder = viewHolder;
        this.entity = homeDetail;
    }

    @Override
    public void onClick(View view) {
        // The bounds check uses the list as it stands at click time, so a click on a row whose
        // position has fallen out of range after the list shrank is ignored.
        if (this.adapter.categoryEntity != null && this.adapter.homeDetailList != null && this.position >= 0 && this.position < this.adapter.homeDetailList.size()) {
            // The holder must be a MovieViewHolder for the cast to succeed, and
            // goToVideoPlayerListener is called directly, so it must be set before any movie row
            // can be clicked.
            this.adapter.goToVideoPlayerListener.gotoCinemaVideoListener(((CategoryProductsRecyclerAdapter.MovieViewHolder) this.holder).mImageView, this.adapter.categoryEntity.category_type, this.adapter.categoryEntity.category_name, this.adapter.categoryEntity.category_id, this.entity.movie_id, this.entity.movie_type, this.entity.movie_index);
        }
    }
}
