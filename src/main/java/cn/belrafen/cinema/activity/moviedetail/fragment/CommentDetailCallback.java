package cn.belrafen.cinema.activity.moviedetail.fragment;

import cn.belrafen.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.belrafen.cinema.network.ObserverCallback;

import com.welrafen.api.connect.entity.MovieCommentEntity;

/**
 * The comment picked in the list came back changed from its own page: its counts and praise are
 * refreshed in place, or the list reloads when the comment is gone.
 */
class CommentDetailCallback extends ObserverCallback<CommentDetailHeadResult> {
    final DetailCommentFragment fragment;
    final String commentId;

    CommentDetailCallback(DetailCommentFragment fragment, String commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public void onSuccess(CommentDetailHeadResult result) {
        if (result.content == null || result.content._id == null) {
            fragment.deleteSingleMovieComment(commentId);
            return;
        }
        int position = fragment.selectedPosition;
        if (position < 0 || position >= fragment.commentAdapter.getDataList().size()) {
            return;
        }
        MovieCommentEntity entity = fragment.commentAdapter.getDataList().get(position);
        entity.share_count = result.content.shareCount;
        entity.response_count = result.content.responseCount;
        entity.praise_count = result.content.praiseCount;
        entity.is_praise = result.content.is_praise;
        // Row 0 of the adapter is its header.
        fragment.commentAdapter.notifyItemChanged(position + 1);
    }

    @Override
    public void onFailed(String error) {
    }
}
