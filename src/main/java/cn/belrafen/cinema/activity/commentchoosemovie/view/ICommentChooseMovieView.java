/*
 * Gets the loaded page of commentable movies, or a failure message, from the presenter.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.view;

import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;

public interface ICommentChooseMovieView {

    //获取可以写评论的影片列表
    void getCommentChooseMovieSuccess(CommentChooseMovieResult commentChooseMovieResult);

    //获取可以写评论的影片列表失败
    void onFailed(String message);

}
