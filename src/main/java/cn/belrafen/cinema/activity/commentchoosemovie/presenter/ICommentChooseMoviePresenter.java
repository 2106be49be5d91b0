/*
 * Entry point a view calls to load one page of commentable movies.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.presenter;

public interface ICommentChooseMoviePresenter {

    //获取可以写评论的影片列表
    void getCommentChooseMovie(int user_id, String type, int page_num, int page_count);

}
