/*
 * Handles the server reply to a block-list request made from the attention feed's popup. On a
 * successful add it shows the server's description, clears the cached block list, removes every
 * comment by the blocked author from the adapter data and refreshes the list. If the list ends up
 * empty it also calls loadMore so the feed is not left blank. Failures use the default handling.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import cn.belrafen.cinema.utils.ToastUtil;

import com.welrafen.api.connect.comment.HomeMovieCommentModel;
import com.welrafen.api.connect.entity.BlackListOperationResultEntity;
import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;

import java.util.Iterator;

class AttentionBlackListCallback extends DefaultCallBack<BlackListOperationResultEntity> {

	private final AttentionReportListener listener;

	AttentionBlackListCallback(AttentionReportListener listener) {

		this.listener = listener;
	}

	@Override
	protected void onRequestSuccess(BaseEntity<BlackListOperationResultEntity> t, BlackListOperationResultEntity data) {
		// When the server reports the add did not succeed, nothing changes locally.
		if(data.isAdd_status()){
			// An empty description shows no toast.
			if(!data.getShield_desc().equals("")){
				ToastUtil.showToast(data.getShield_desc() , 3000);
			}
			HomeMovieCommentModel.resetBlackListCache();
			// Drop every comment of the blocked user from the list
			int bUserId = listener.userId;
			// Removal goes through the iterator because removing from a list inside a for-each
			// loop would throw ConcurrentModificationException.
			Iterator<HomeMovieCommentEntity> iterator = listener.fragment.recommendAdapter.getDataList().iterator();
			while (iterator.hasNext()) {
				HomeMovieCommentEntity entity = iterator.next();
				if (entity.userId == bUserId) {
					iterator.remove();
				}
			}
			// The list is refreshed in both branches; an empty list also triggers loadMore.
			if(listener.fragment.recommendAdapter.getDataList().size()==0){
				listener.fragment.refreshAdapter();
				listener.fragment.loadMore();
			}else{
				listener.fragment.refreshAdapter();
			}
		}

	}

	@Override
	protected void onRequestFailure(String errorStatus, String msg) {
		super.onRequestFailure(errorStatus, msg);
	}
}
