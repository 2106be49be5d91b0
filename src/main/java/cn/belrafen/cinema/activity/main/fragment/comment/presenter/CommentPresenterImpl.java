/*
 * Sits between a comment view and CommentModelImpl. Each request method passes its body to the
 * model with the presenter itself as the callback, and each callback is relayed unchanged to the
 * view. The view is stored in the constructor and called with no null check whenever a pending
 * result arrives.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.presenter;

import cn.belrafen.cinema.activity.main.fragment.comment.model.CommentCallback;
import cn.belrafen.cinema.activity.main.fragment.comment.model.CommentModelImpl;
import cn.belrafen.cinema.activity.main.fragment.comment.model.ICommentModel;
import cn.belrafen.cinema.activity.main.fragment.comment.view.ICommentView;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

import java.util.List;

public class CommentPresenterImpl implements ICommentPresenter, CommentCallback {

    private ICommentView commentView;
    private ICommentModel commentModel;

    public CommentPresenterImpl(ICommentView iLobbyView) {
        this.commentView=iLobbyView;
        // Each presenter builds its own model, so the model's cached list client is not shared
        // between presenters.
        this.commentModel=new CommentModelImpl();
    }

    @Override
    public void getLobbyList(GetLobbyListBody body) {
        commentModel.getLobbyList(body,this);
    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body) {
        commentModel.addOrDelComment(body,this);
    }

    @Override
    public void commentLike(GetCommentLikeBody body) {
        commentModel.commentLike(body,this);
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body) {

        commentModel.commitCommentShare(body,this);
    }

    @Override
    public void getLobbyListSuccess(List<HomeMovieCommentEntity> lobbyDatas, int size) {
        commentView.getLobbyListSuccess(lobbyDatas,size);
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        commentView.getCommentLikeSuccess(result);
    }

    @Override
    public void getCommentShareSuccess(CommentShareResult result) {
        // The view's method for this result is named commitCommentShareSuccess.
        commentView.commitCommentShareSuccess(result);
    }

    @Override
    public void onFailed(String message,int code) {
        // code holds the LobbyCommentResultTag value set by the model, not a server code.
        commentView.onFailed(message,code);
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
        commentView.getAddOrDelCommentSuccess(result);
    }
}
