/*
 * Connects the view to the model: a request goes to a CommentChooseMovieModelImpl with this
 * presenter as the callback. Success or failure then goes on to the view unchanged.
 */
package cn.belrafen.cinema.activity.commentchoosemovie.presenter;

import cn.belrafen.cinema.activity.commentchoosemovie.model.CommentChooseMovieCallback;
import cn.belrafen.cinema.activity.commentchoosemovie.model.CommentChooseMovieModelImpl;
import cn.belrafen.cinema.activity.commentchoosemovie.model.ICommentChooseMovieModel;
import cn.belrafen.cinema.activity.commentchoosemovie.view.ICommentChooseMovieView;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;

public class CommentChooseMoviePresenterImpl implements ICommentChooseMoviePresenter, CommentChooseMovieCallback{

    private ICommentChooseMovieView view;
    private ICommentChooseMovieModel model;

    /**
     * Always builds its own CommentChooseMovieModelImpl, so the model cannot be supplied from
     * outside.
     */
    public CommentChooseMoviePresenterImpl(ICommentChooseMovieView view) {
        this.view = view;
        model = new CommentChooseMovieModelImpl();
    }

    @Override
    public void getCommentChooseMovie(int user_id, String type, int page_num, int page_count) {
        // Passes this as the callback, so replies come back through the two methods below and
        // reach the view.
        model.getCommentChooseMovie(user_id, type, page_num, page_count, this);
    }

    @Override
    public void getCommentChooseMovieSuccess(CommentChooseMovieResult commentChooseMovieResult) {
        view.getCommentChooseMovieSuccess(commentChooseMovieResult);
    }

    @Override
    public void onFailed(String message) {
        view.onFailed(message);
    }
}
