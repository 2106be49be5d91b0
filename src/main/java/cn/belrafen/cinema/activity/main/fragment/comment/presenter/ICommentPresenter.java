/*
 * Requests a comment view can start; each takes only a request body, and results come back through
 * the view rather than as return values.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.presenter;

import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface ICommentPresenter {
    void getLobbyList(GetLobbyListBody body);

    void addOrDelComment(GetAddOrDelCommentBody body);

    void commentLike(GetCommentLikeBody body);

    void commitCommentShare(CommitCommentShareBody body);
}
