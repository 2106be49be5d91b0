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
        // A null body or null content shows the empty view and hides the list.
        if (screenDataResponseBody == null || screenDataResponseBody.getContent() == null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
            return;
        }
        List<ScreenDataResponseBody.ContentBean> datas = screenDataResponseBody.getContent();
        // An empty list is handled the same as a missing one.
        if (datas != null && datas.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            if (activity.movieListAdapter != null) {
                // Old results are cleared before adding, so the list holds only this response. The
                // scroll to 0 puts the first result in view.
                activity.movieListAdapter.clear();
            }
            activity.movieListAdapter.addAll(datas);
            activity.movieListAdapter.notifyDataSetChanged();
            activity.resultList.scrollToPosition(0);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.resultList.setVisibility(View.GONE);
        }
    }

    /**
     * Failures leave the current list and empty view unchanged.
     */
    @Override
    public void onFailed(String errorInfo) {

    }
}
