/*
 * Displays a movie search result on CommentSearchMovieActivity. A null response, null content, or
 * a null or empty data list shows the empty layout and hides the list. Otherwise the adapter's
 * items are replaced with the new data, the list is redrawn and scrolled to the top. Failures
 * change nothing on screen.
 */
package cn.belrafen.cinema.activity;

import android.view.View;

import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.network.ObserverCallback;

import java.util.List;

class ScreenDataCallback extends ObserverCallback<ScreenDataResponseBody> {

    final CommentSearchMovieActivity activity;

    ScreenDataCallback(CommentSearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ScreenDataResponseBody screenDataResponseBody) {
        if (screenDataResponseBody == null || screenDataResponseBody.getContent() == null) {
            activity.mEmptyLayout.setVisibility(View.VISIBLE);
            activity.searchResultRecycler.setVisibility(View.GONE);
            return;
        }
        List<ScreenDataResponseBody.ContentBean.DataBean> datas = screenDataResponseBody.getContent().getData();
        // Each branch sets both views, so after a response the empty layout and the list are never
        // visible together.
        if (datas != null && datas.size() > 0) {
            activity.mEmptyLayout.setVisibility(View.GONE);
            activity.searchResultRecycler.setVisibility(View.VISIBLE);
            if (activity.mDataAdapter != null) {
                // Clearing first makes the adapter hold only this response; for example, 5 old
                // rows followed by 3 new ones leave 3.
                activity.mDataAdapter.clear();
            }
            activity.mDataAdapter.addAll(datas);
            activity.mDataAdapter.notifyDataSetChanged();
            // Scrolling to position 0 starts each new result at the top instead of at the previous
            // scroll offset.
            activity.searchResultRecycler.scrollToPosition(0);
        } else {
            activity.mEmptyLayout.setVisibility(View.VISIBLE);
            activity.searchResultRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String errorInfo) {

    }
}
