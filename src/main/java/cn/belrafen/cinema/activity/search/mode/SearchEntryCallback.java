/*
 * Sends a successful EntrySearchEntity to getSearchEntrySuccess on the held OnSearchCallBack;
 * onFailed calls loadingError without its message, so the receiver gets no detail about why the
 * entry lookup failed.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class SearchEntryCallback extends ObserverCallback<EntrySearchEntity> {
	
	SearchEntryCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(EntrySearchEntity entity) {
		callback.getSearchEntrySuccess(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
