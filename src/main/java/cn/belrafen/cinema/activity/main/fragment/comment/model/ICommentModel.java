/*
 * Request side of the comment model: each method takes a request body and reports its outcome
 * through the given CommentCallback instead of a return value.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.model;

import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface ICommentModel {

    void getLobbyList(GetLobbyListBody getLobbyListBody, CommentCallback callback);

    void addOrDelComment(GetAddOrDelCommentBody body, CommentCallback commonCallback);

    void commentLike(GetCommentLikeBody body, CommentCallback commonCallback);

    void commitCommentShare(CommitCommentShareBody body, CommentCallback commonCallback);
}
