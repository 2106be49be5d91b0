/*
 * Forwards a MoviesResult to getSearchMovies on the held OnSearchCallBack, the keyword-search slot
 * among the three MoviesResult callbacks; onFailed calls loadingError and drops the message.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.network.ObserverCallback;

class SearchMoviesCallback extends ObserverCallback<MoviesResult> {
	
	SearchMoviesCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(MoviesResult entity) {
		callback.getSearchMovies(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
