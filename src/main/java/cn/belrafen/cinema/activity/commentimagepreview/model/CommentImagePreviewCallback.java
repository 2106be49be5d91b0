package cn.belrafen.cinema.activity.commentimagepreview.model;

import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;

/**
 * Results of the like and share requests of the comment image preview; both report failures
 * through onFailed.
 */
public interface CommentImagePreviewCallback {

    void getCommentLikeSuccess(CommentLikeResult result);

    void getCommentShareSuccess(CommentShareResult result);

    void onFailed(String message);
}
