/*
 * Receives results for the comment image preview screen: one success method per request type, plus
 * a shared failure method that carries only a message.
 */
package cn.belrafen.cinema.activity.commentimagepreview.view;

import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;

public interface ICommentImagePreviewView {

    void getCommentLikeSuccess(CommentLikeResult commentLikeResult);
    void commitCommentShareSuccess(CommentShareResult commentShareResult);
    void onFailed(String message);
}
