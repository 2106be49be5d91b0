package cn.belrafen.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.history.MovieHistoryActivity2;

/**
 * "All" of the history row: opens the history page.
 */
class HistoryAllClickListener implements View.OnClickListener {
    final CatagoryFragment.CategoryAdapter adapter;

    HistoryAllClickListener(CatagoryFragment.CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.mContext, MovieHistoryActivity2.class));
    }
}
