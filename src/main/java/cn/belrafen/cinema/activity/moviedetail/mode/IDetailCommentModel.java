/*
 * Comment operations for the movie detail screen. Each method starts an asynchronous request and
 * reports back through the IDetailCommentCallback passed in, never through a return value.
 */
package cn.belrafen.cinema.activity.moviedetail.mode;

import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;

public interface IDetailCommentModel {

    /**
     * 添加或删除评论
     */
    void addOrDelComment(GetAddOrDelCommentBody getAddOrDelCommentBody, IDetailCommentCallback callback);

    /**
     * 评论或观点点赞
     */
    void commentLike(GetCommentLikeBody getCommentLikeBody, IDetailCommentCallback callback);

    /**
     * 获取影片详情页影评及观点
     * */
    void getDetailCommentData(String movieId, String sortby, int page_index, IDetailCommentCallback callback);
}
