/*
 * Connects a MovieClassifyView to the movie model. Each load call goes straight to a
 * MovieClassifyModelImpl, with the presenter itself passed as the callback. The model's answer is
 * then forwarded to the view: a success goes to getMovieClassifyData and a failure to loadError.
 * The presenter keeps no paging state, so each call fetches only the page index and size it is
 * given.
 */
package cn.belrafen.cinema.activity.classify.presenter;

import cn.belrafen.cinema.activity.classify.mode.MovieClassifyModel;
import cn.belrafen.cinema.activity.classify.mode.MovieClassifyModelImpl;
import cn.belrafen.cinema.activity.classify.mode.OnMovieClassifyCallBack;
import cn.belrafen.cinema.activity.classify.view.MovieClassifyView;
import cn.belrafen.cinema.entity.common.MoviesResult;

public class MovieClassifyPresenterImpl implements MovieClassifyPresenter, OnMovieClassifyCallBack {

    private MovieClassifyModel movieClassifyModel = new MovieClassifyModelImpl();

    private MovieClassifyView classifyView;

    public MovieClassifyPresenterImpl(MovieClassifyView classifyView) {
        this.classifyView = classifyView;
    }

    @Override
    public void loadClassifyList(String categoryId, int pagerIndex,
                                 int pagerCounts, String filter_type) {
        movieClassifyModel.getMovieClassifyData(categoryId, pagerIndex,
                pagerCounts, filter_type, this);

    }

    @Override
    public void loadClassifyRankList(String categoryId, int pagerIndex,
                                     int pagerCounts, int filterType, String filter_type) {
        movieClassifyModel.getMovieClassifyRankData(categoryId, pagerIndex,
                                pagerCounts, filterType, filter_type, this);

    }

    @Override
    public void onFailure() {
        classifyView.loadError();
    }

    @Override
    public void onMovieClassifySuccess(MoviesResult resultEntity) {
        classifyView.getMovieClassifyData(resultEntity);
    }
}
