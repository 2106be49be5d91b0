/*
 * Implements the category movie fetch by delegating to RequestManager.get_movie_list, using one
 * overload with a rank type and one without. Each request gets its own ObserverCallback that turns
 * the network outcome into calls on the caller's callback. A success passes the MoviesResult on
 * unchanged, and a failure drops the message and calls onFailure. No state is kept between calls.
 */
package cn.belrafen.cinema.activity.classify.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;

public class MovieClassifyModelImpl implements MovieClassifyModel {
    @Override
    public void getMovieClassifyData(String categoryId, int pageIndex,
                                     int pageSize, String filter_type,
                                     final OnMovieClassifyCallBack classifyCallBack) {

        RequestManager.get_movie_list(categoryId, pageIndex, pageSize,
                filter_type, new ObserverCallback<MoviesResult>() {
                    @Override
                    public void onFailed(String msg) {
                        classifyCallBack.onFailure();
                    }

                    @Override
                    public void onSuccess(MoviesResult moviesResult) {
                        classifyCallBack.onMovieClassifySuccess(moviesResult);
                    }
                });
    }

    @Override
    public void getMovieClassifyRankData(String categoryId, int pageIndex,
                                         int pageSize, int rankType, String filter_type,
                                         final OnMovieClassifyCallBack classifyCallBack) {

        // Same as the plain list request except that rankType is passed as an extra argument,
        // which selects the ranking overload.
        RequestManager.get_movie_list(categoryId, pageIndex, pageSize, rankType,
                filter_type, new ObserverCallback<MoviesResult>() {
                    @Override
                    public void onFailed(String msg) {
                        classifyCallBack.onFailure();
                    }

                    @Override
                    public void onSuccess(MoviesResult moviesResult) {
                        classifyCallBack.onMovieClassifySuccess(moviesResult);
                    }
                });
    }
}
