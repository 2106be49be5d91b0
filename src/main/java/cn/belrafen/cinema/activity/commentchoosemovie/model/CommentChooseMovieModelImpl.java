/*
 * Fetches one page of commentable movies for a user through RequestManager and passes the reply or
 * the failure message unchanged to the given callback.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.model;

import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class CommentChooseMovieModelImpl implements ICommentChooseMovieModel{

    @Override
    public void getCommentChooseMovie(int user_id, String type, int page_num, int page_count, final CommentChooseMovieCallback callback) {
        RequestManager.get_movie_list_by_movie_comment(user_id, type, page_num, page_count, new ObserverCallback<CommentChooseMovieResult>() {
            @Override
            public void onSuccess(CommentChooseMovieResult commentChooseMovieResult) {
                callback.getCommentChooseMovieSuccess(commentChooseMovieResult);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }
}
