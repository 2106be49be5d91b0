package cn.belrafen.cinema.activity.moviedetail;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Cast portraits load only while the cast list is at rest, as the find list does.
 */
class MoviePersonScrollListener extends RecyclerView.OnScrollListener {
    final MovieDetailAndCommentActivity activity;

    MoviePersonScrollListener(MovieDetailAndCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(activity).resumeRequests();
        } else {
            Glide.with(activity).pauseRequests();
        }
    }
}
