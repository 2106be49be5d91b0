package cn.belrafen.cinema.activity.main.fragment.classify;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryEntity;

import com.bumptech.glide.Glide;

/**
 * Horizontal scrolling of one category row: image loading pauses while the row moves.
 */
class ProductScrollListener extends RecyclerView.OnScrollListener {
    final CatagoryFragment.CategoryAdapter adapter;
    final CategoryEntity entity;

    ProductScrollListener(CatagoryFragment.CategoryAdapter adapter, CategoryEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(adapter.mContext).resumeRequests();
        } else {
            Glide.with(adapter.mContext).pauseRequests();
        }
    }
}
