/*
 * Hands a SearchResult from onSuccess to getNewMovieSearchSuccess on the held OnSearchCallBack; on
 * failure it calls loadingError and discards the message, so this request's failure looks like any
 * other.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.network.ObserverCallback;

class NewMovieSearchCallback extends ObserverCallback<SearchResult> {
	
	NewMovieSearchCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(SearchResult entity) {
		callback.getNewMovieSearchSuccess(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
