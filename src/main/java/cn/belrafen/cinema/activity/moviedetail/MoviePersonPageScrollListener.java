package cn.belrafen.cinema.activity.moviedetail;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page of the cast when the list comes to rest on its last entry and the server
 * said there is a next page.
 */
class MoviePersonPageScrollListener extends RecyclerView.OnScrollListener {
    final MovieDetailAndCommentActivity activity;

    MoviePersonPageScrollListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || activity.moviePersonList == null
                || activity.moviePersonList.getContent() == null || !activity.moviePersonList.getContent().isNext_page()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (layoutManager != null && adapter != null
                && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            activity.pageIndex++;
            activity.presenter.getMoviePersonList(String.valueOf(activity.movieId), activity.pageIndex, activity.pageSize);
        }
    }
}
