/*
 * Reports the outcome of a wish-movie submission: a ResponseEntity goes to the ResponseEntity
 * overload of submitWishMovieSuccess on the held OnSearchCallBack, and onFailed calls loadingError
 * without the message.
 */
package cn.belrafen.cinema.activity.search.mode;

import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.network.ObserverCallback;

class WishMovieCallback extends ObserverCallback<ResponseEntity> {

	WishMovieCallback(SearchModeImpl mode, OnSearchCallBack callback) {
		this.mode = mode;
		this.callback = callback;
	}

	final SearchModeImpl mode;
	final OnSearchCallBack callback;

	@Override
	public void onFailed(String msg) {
		callback.loadingError();
	}

	@Override
	public void onSuccess(ResponseEntity entity) {
		callback.submitWishMovieSuccess(entity);
	}
}
