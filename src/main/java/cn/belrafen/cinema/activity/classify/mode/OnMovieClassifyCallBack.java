/*
 * Reports a category movie request's outcome: the parsed result, or a bare failure.
 */
package cn.belrafen.cinema.activity.classify.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;

public interface OnMovieClassifyCallBack {

    void onMovieClassifySuccess(MoviesResult resultEntity);

    void onFailure();
}
