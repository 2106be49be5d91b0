/*
 * Connects the comment image preview screen to its model for liking and sharing comments. Each
 * request from the view goes to a model that the constructor creates, with this presenter passed
 * in as the callback. The model's answers come back through the callback methods, which forward
 * like results and failures to the view.
 */
package cn.belrafen.cinema.activity.commentimagepreview.presenter;

import cn.belrafen.cinema.activity.commentimagepreview.model.CommentImagePreviewCallback;
import cn.belrafen.cinema.activity.commentimagepreview.model.CommentImagePreviewModelImpl;
import cn.belrafen.cinema.activity.commentimagepreview.model.ICommentImagePreviewModel;
import cn.belrafen.cinema.activity.commentimagepreview.view.ICommentImagePreviewView;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;

/**
 * @function:贴片和影评的点赞的方法的presenter
 *
 */
public class CommentImagePreviewPresenterImpl implements ICommentImagePreviewPresenter, CommentImagePreviewCallback {


    private ICommentImagePreviewView view;
    private ICommentImagePreviewModel model;

    public CommentImagePreviewPresenterImpl(ICommentImagePreviewView view) {
        this.view = view;
        // The model is built here rather than passed in, so each presenter owns its own model
        // instance.
        model = new CommentImagePreviewModelImpl();
    }

    @Override
    public void commentLike(GetCommentLikeBody body) {
        // Returns nothing. The like outcome comes back later through getCommentLikeSuccess or
        // onFailed, because this object is handed over as the callback.
        model.commentLike(body, this);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        view.getCommentLikeSuccess(result);
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body) {
        model.commitCommentShare(body, this);
    }

    @Override
    public void getCommentShareSuccess(CommentShareResult result) {

    }

    @Override
    public void onFailed(String message) {
        // Like and share requests share this failure path, and the view receives only the message
        // text.
        view.onFailed(message);
    }


}
