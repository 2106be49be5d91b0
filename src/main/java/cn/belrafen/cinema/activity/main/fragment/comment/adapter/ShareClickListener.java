/*
 * Handles the share tap on a comment row. When offline it only shows a network error toast;
 * otherwise it passes the entity to the adapter's click listener when one is set.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.adapter;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class ShareClickListener implements View.OnClickListener{

	private final RecommendAdapter adapter;
	private final HomeMovieCommentEntity entity;

	ShareClickListener(RecommendAdapter adapter, HomeMovieCommentEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View view) {
		if(!NetworkUtil.isConnectNetwork(adapter.context)){
			ToastUtil.showToast(R.string.net_error_check_net , 2000);
			return;
		}
		// With no listener set, the tap does nothing beyond the connectivity check.
		if (adapter.clickListener != null) {
			adapter.clickListener.onClickShare(entity);
		}
	}
}
