/*
 * Contract for requesting one page of commentable movies, answered through
 * CommentChooseMovieCallback.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.model;

public interface ICommentChooseMovieModel {

    //获取可以写评论的影片列表
    void getCommentChooseMovie(int user_id, String type, int page_num, int page_count, CommentChooseMovieCallback callback);

}
