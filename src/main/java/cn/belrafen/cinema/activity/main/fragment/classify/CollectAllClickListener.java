package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.collect.MovieCollectActivity;

/**
 * "All" of the favourites row: opens the collect page.
 */
class CollectAllClickListener implements View.OnClickListener {
    final CatagoryFragment.CategoryAdapter adapter;

    CollectAllClickListener(CatagoryFragment.CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.mContext, MovieCollectActivity.class));
    }
}
