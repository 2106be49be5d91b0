/*
 * Opens movie detail from a comment row: each tap first logs an action event carrying the movie
 * id, then calls the adapter's click listener with the entity when one is set.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.view.View;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;

class DetailClickListener implements View.OnClickListener {
	private final RecommendAdapter adapter;
	private final HomeMovieCommentEntity entity;

	DetailClickListener(RecommendAdapter adapter, HomeMovieCommentEntity entity) {

		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// Logging runs before the null check, so the event is recorded even when no listener is
		// registered.
		VCLogGlobal.getInstance().setActionLog("YP7" , "" + entity.movieId);
		if (adapter.clickListener != null) {
			adapter.clickListener.onClickMovieDetail(entity);
		}
	}
}
