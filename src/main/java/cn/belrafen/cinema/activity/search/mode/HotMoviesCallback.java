/*
 * Relays the hot-movies reply: onSuccess passes the MoviesResult to getHotMoviesData on the held
 * OnSearchCallBack, while onFailed calls loadingError and drops the message, so the failure text
 * goes no further.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.network.ObserverCallback;

class HotMoviesCallback extends ObserverCallback<MoviesResult> {

    HotMoviesCallback(SearchModeImpl mode, OnSearchCallBack callback) {
        this.mode = mode;
        this.callback = callback;
    }

    final SearchModeImpl mode;
    final OnSearchCallBack callback;

    @Override
    public void onSuccess(MoviesResult entity) {
        callback.getHotMoviesData(entity);
    }

    @Override
    public void onFailed(String msg) {
        callback.loadingError();
    }
}
