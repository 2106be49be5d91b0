/*
 * Passes a SearchAllResult from onSuccess to getSearchAllMovieSuccess on the held
 * OnSearchCallBack; onFailed calls loadingError and drops its message, so a failed search looks
 * like any other load error.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.network.ObserverCallback;

class SearchAllCallback extends ObserverCallback<SearchAllResult> {
	
	SearchAllCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(SearchAllResult entity) {
		callback.getSearchAllMovieSuccess(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
