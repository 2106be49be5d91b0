/*
 * Routes a MoviesResult to getRecommendMovies on the held OnSearchCallBack; the same type also
 * feeds the hot-movies and search-movies paths, so this class alone decides the target. Failures
 * call loadingError.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.network.ObserverCallback;

class RecommendMoviesCallback extends ObserverCallback<MoviesResult> {
	
	RecommendMoviesCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(MoviesResult entity) {
		callback.getRecommendMovies(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
