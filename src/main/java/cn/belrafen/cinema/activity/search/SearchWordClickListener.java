/*
 * Handles a tap on a child view of a search word item.
 */
package cn.belrafen.cinema.activity.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 热词点击
 */
class SearchWordClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ChoiceMovieNewActivity activity;

    SearchWordClickListener(ChoiceMovieNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PkLog.d("nihao_zmq", "搜索热词点击");
        // The activity's own searchWordsAdapter is passed instead of the adapter argument, and the
        // expand layout is then shown at 0 after the click has been processed.
        activity.processSearchWordItemClick(activity.searchWordsAdapter, view, position);
        activity.showExpandLayout(0);
    }
}
