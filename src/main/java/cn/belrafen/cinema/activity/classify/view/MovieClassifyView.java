/*
 * Callbacks a category screen implements to show a loaded page or an error.
 */
package cn.belrafen.cinema.activity.classify.view;

import cn.belrafen.cinema.entity.common.MoviesResult;

public interface MovieClassifyView {

    void getMovieClassifyData(MoviesResult resultEntity);

    void loadError();
}
