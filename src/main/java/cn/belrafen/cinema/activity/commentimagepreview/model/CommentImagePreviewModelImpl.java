package cn.belrafen.cinema.activity.commentimagepreview.model;

import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

/**
 * Sends the like (like_criticism) and share record (add_share_record) requests and hands the
 * results to the callback.
 */
public class CommentImagePreviewModelImpl implements ICommentImagePreviewModel {

    @Override
    public void commentLike(GetCommentLikeBody body, final CommentImagePreviewCallback callback) {
        RequestManager.like_criticism(body, new ObserverCallback<CommentLikeResult>() {
            @Override
            public void onSuccess(CommentLikeResult result) {
                callback.getCommentLikeSuccess(result);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body, final CommentImagePreviewCallback callback) {
        RequestManager.add_share_record(body, new ObserverCallback<CommentShareResult>() {
            @Override
            public void onSuccess(CommentShareResult result) {
                callback.getCommentShareSuccess(result);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }
}
