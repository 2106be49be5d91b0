/*
 * Receives comment request outcomes, with one success method per request type, while every failure
 * goes to onFailed.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.model;

import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

import java.util.List;

public interface CommentCallback {


    void getLobbyListSuccess(List<HomeMovieCommentEntity> lobbyDatas, int size);

    void getCommentLikeSuccess(CommentLikeResult result);

    void getCommentShareSuccess(CommentShareResult result);

    /**
     * tag is one of the LobbyCommentResultTag constants; for example, 2 means a like request
     * failed.
     */
    void onFailed(String message,int tag);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);
}
