/*
 * Reports the result of loading commentable movies: the result object on success, a message on
 * failure.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.model;

import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;

public interface CommentChooseMovieCallback {

    //获取评论页的电影列表成功
    void getCommentChooseMovieSuccess(CommentChooseMovieResult commentChooseMovieResult);

    //获取评论页的电影列表失败
    void onFailed(String message);

}
