/*
 * Sends the four comment requests and turns each transport callback into exactly one
 * CommentCallback call. The list load waits for RequestManagerUtil.ConfIsOk, then goes through a
 * HomeMovieCommentModel created on first use. Add or delete, like and share go directly through
 * RequestManager with an ObserverCallback. Every failure path passes the LobbyCommentResultTag of
 * its own request, so a single onFailed can route the error.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.model;

import cn.belrafen.cinema.activity.main.fragment.comment.LobbyCommentResultTag;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.network.RequestManagerUtil;

import com.welrafen.api.connect.comment.HomeMovieCommentModel;
import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

import java.util.List;

public class CommentModelImpl implements ICommentModel {

    /**
     * Created by getHomeMovieCommentModel on the first list request and reused for later list
     * requests on this instance.
     */
    private HomeMovieCommentModel homeMovieCommentModel;

    @Override
    public void getLobbyList(final GetLobbyListBody body, final CommentCallback callback) {
        // The list request is sent only after the configuration check succeeds; otherwise
        // confFailed reports the failure instead.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                // The four body fields are passed as separate arguments, so the body must be
                // non-null with those fields filled in.
                getHomeMovieCommentModel().getHomeMovieCommentList(body.user_id,body.tab_type,body.page_number,body.page_count,new HomeMovieCommentModel.HomeMovieCommentListener() {

                    @Override
                    public void onHomeMovieCommentSuccess(List<HomeMovieCommentEntity> entity, String userid, int pagesize, boolean upfail) {
                        // userid and upfail are dropped; pagesize is passed on as size.
                        callback.getLobbyListSuccess(entity,pagesize);
                    }
                    @Override
                    public void onRequestFailure(String errorMessage, String code) {
                        // The library's error code is discarded; only the message and the list tag
                        // reach the caller.
                        callback.onFailed(errorMessage,LobbyCommentResultTag.GET_LOBBY_DATA_TAG);
                    }
                });
            }
            @Override
            public void confFailed() {
                // Uses a fixed message and the list tag (0), so the view handles it like any other
                // failed list load.
                callback.onFailed("configuration failed",LobbyCommentResultTag.GET_LOBBY_DATA_TAG);
            }
        });

    }

    @Override
    public void addOrDelComment(GetAddOrDelCommentBody body, final CommentCallback callback) {
         // The body is sent unchanged, and the result is forwarded without inspection, so any
         // status inside it is left for the callback to check.
         RequestManager.add_or_del_content(body, new ObserverCallback<AddOrDelCommentResult>() {
             @Override
             public void onFailed(String errorMessage) {
                 callback.onFailed(errorMessage,LobbyCommentResultTag.GET_LOBBY_COMMENT_CONTENT_TAG);
             }
             @Override
             public void onSuccess(AddOrDelCommentResult addOrDelCommentResult) {
                 callback.getAddOrDelCommentSuccess(addOrDelCommentResult);
             }
         });
    }

    @Override
    public void commentLike(GetCommentLikeBody body, final CommentCallback callback) {
         RequestManager.like_criticism(body, new ObserverCallback<CommentLikeResult>() {
             @Override
             public void onFailed(String errorMessage) {
                 callback.onFailed(errorMessage,LobbyCommentResultTag.GET_LOBBY_COMMENT_LIKE);
             }

             @Override
             public void onSuccess(CommentLikeResult commentLikeResult) {
                 callback.getCommentLikeSuccess(commentLikeResult);
             }
         });
    }

    @Override
    public void commitCommentShare(CommitCommentShareBody body, final CommentCallback callback) {
         RequestManager.add_share_record(body, new ObserverCallback<CommentShareResult>() {
             @Override
             public void onFailed(String errorMessage) {
                 callback.onFailed(errorMessage,LobbyCommentResultTag.GET_LOBBY_COMMENT_SHARE);
             }

             @Override
             public void onSuccess(CommentShareResult commentShareResult) {
                 callback.getCommentShareSuccess(commentShareResult);
             }
         });
    }

    /**
     * Used only by the list path; the other three requests do not need it.
     */
    public HomeMovieCommentModel getHomeMovieCommentModel() {
        if (homeMovieCommentModel == null) {
            homeMovieCommentModel = new HomeMovieCommentModel();
        }
        return homeMovieCommentModel;
    }
}
