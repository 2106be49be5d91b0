/*
 * Handles the collect tap on a movie comment row. When the device is offline it shows a network
 * error toast and stops; otherwise it passes the comment entity and the tapped image view to the
 * adapter's click listener, if one is set.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.view.MovieAnimationImageView;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class CollectClickListener implements MovieAnimationImageView.CollectListener {
	private final RecommendAdapter adapter;
	private final HomeMovieCommentEntity entity;

	CollectClickListener(RecommendAdapter adapter, HomeMovieCommentEntity entity) {

		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void collectMovie(MovieAnimationImageView collectImageView) {
		// The connectivity check runs first, so the listener is never called while offline.
		if(!NetworkUtil.isConnectNetwork(adapter.context)){
			ToastUtil.showToast(R.string.net_error_check_net , 2000);
			return;
		}
		if (adapter.clickListener != null) {
			adapter.clickListener.onCollectMovie(entity, collectImageView);
		}
	}
}
