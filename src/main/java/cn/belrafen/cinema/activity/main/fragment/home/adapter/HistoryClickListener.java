package cn.belrafen.cinema.activity.main.fragment.home.adapter;

import android.view.View;

import cn.belrafen.cinema.entity.history.History;

/**
 * Opens a watch-history entry of this row. The listener is read at tap time.
 */
class HistoryClickListener implements View.OnClickListener {
    final HomeProductsRecyclerAdapter adapter;
    final History history;

    HistoryClickListener(HomeProductsRecyclerAdapter adapter, History history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public void onClick(View view) {
        if (adapter.goToVideoPlayerListener != null && adapter.homeEntity != null && history != null) {
            adapter.goToVideoPlayerListener.historyAndCollectToCinemaListener(adapter.homeEntity.category_id, history.movie_id,
                    history.movie_type, history.movie_index, history.seed_movie_status_int);
        }
    }
}
