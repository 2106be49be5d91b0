package cn.belrafen.cinema.activity.commentimagepreview.model;

import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;

/**
 * Requests behind the comment image preview: liking the comment and recording a share.
 */
public interface ICommentImagePreviewModel {

    void commentLike(GetCommentLikeBody body, CommentImagePreviewCallback callback);

    void commitCommentShare(CommitCommentShareBody body, CommentImagePreviewCallback callback);
}
