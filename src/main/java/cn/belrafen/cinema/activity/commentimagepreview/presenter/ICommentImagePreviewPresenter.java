/*
 * Declares the two actions the comment image preview screen can request, liking and sharing.
 * Neither returns a result.
 */
package cn.belrafen.cinema.activity.commentimagepreview.presenter;

import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;

/**
 * @function: 点赞和譬如影评贴片
 *
 */
public interface ICommentImagePreviewPresenter {

    void commentLike(GetCommentLikeBody body);//点赞

    void commitCommentShare(CommitCommentShareBody body);//分享
}
