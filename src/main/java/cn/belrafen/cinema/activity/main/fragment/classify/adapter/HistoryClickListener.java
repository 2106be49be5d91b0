/*
 * Handles a click on a watch-history entry by logging it and calling the adapter's
 * goToVideoPlayerListener with the outer category id and the history entry's movie id, type, index
 * and seed status. The stored position is only used in the log line, and nothing runs while no
 * listener is set.
 */
package cn.belrafen.cinema.activity.main.fragment.classify.adapter;

import android.view.View;

import cn.belrafen.cinema.entity.history.History;

import com.belrafen.vcinemalibrary.utils.PkLog;

class HistoryClickListener implements View.OnClickListener {
    final CategoryProductsRecyclerAdapter adapter;
    final History history;
    final int position;

    HistoryClickListener(CategoryProductsRecyclerAdapter categoryProductsRecyclerAdapter, int i, History history) {
        this.adapter = categoryProductsRecyclerAdapter;
        this.position = i;
        this.history = history;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.goToVideoPlayerListener !=null){
            PkLog.i("7777","position:"+this.position);
            PkLog.i("7777","history.movie_id:"+this.history.movie_id +" history.movie_name:"+this.history.movie_name);
            this.adapter.goToVideoPlayerListener.historyAndCollectToCinemaListener(this.adapter.categoryEntity.category_id, this.history.movie_id, this.history.movie_type, this.history.movie_index, this.history.seed_movie_status_int);
        }
    }
}
