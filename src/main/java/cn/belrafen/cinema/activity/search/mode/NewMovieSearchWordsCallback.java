/*
 * Delivers a WordsSearchResult to getNewMovieSearchWordsSuccess on the held OnSearchCallBack when
 * the request succeeds; onFailed calls only loadingError and leaves out the message, so the
 * failure reason stops at this class.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.network.ObserverCallback;

class NewMovieSearchWordsCallback extends ObserverCallback<WordsSearchResult> {
	
	NewMovieSearchWordsCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(WordsSearchResult entity) {
		callback.getNewMovieSearchWordsSuccess(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
