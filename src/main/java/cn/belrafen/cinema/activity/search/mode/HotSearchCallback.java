/*
 * Forwards a successful HotSearchEntity to getHotSearchDataSuccess on the held OnSearchCallBack;
 * onFailed ignores its message and calls loadingError, the same error method the other search
 * callbacks use.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class HotSearchCallback extends ObserverCallback<HotSearchEntity> {
	
	HotSearchCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}
	
	final SearchModeImpl mode;
	final OnSearchCallBack callback;
	
	@Override
	public void onSuccess(HotSearchEntity entity) {
		callback.getHotSearchDataSuccess(entity);
	}
	
	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}
}
