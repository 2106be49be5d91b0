/*
 * Screen-side receiver for comment results: a lobby list page with its size, like, share and add
 * or delete outcomes, plus tagged failures.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.view;

import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

import java.util.List;

public interface ICommentView {

    void getLobbyListSuccess(List<HomeMovieCommentEntity> lobbyDatas, int size);

    /**
     * code is the request tag from LobbyCommentResultTag; for example, 3 means a share request
     * failed.
     */
    void onFailed(String message, int code);

    void getCommentLikeSuccess(CommentLikeResult result);

    void commitCommentShareSuccess(CommentShareResult result);

    void getAddOrDelCommentSuccess(AddOrDelCommentResult result);
}
