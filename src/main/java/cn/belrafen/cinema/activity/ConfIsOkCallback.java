package cn.belrafen.cinema.activity;

import cn.belrafen.cinema.network.RequestManagerUtil;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.welrafen.api.connect.entity.BlackListDetailEntity;
import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;

import java.util.List;

/**
 * Once the configuration is ready, asks the comment service for a page of the user's blocked
 * reviewers and shows it: a first page replaces the list, a later one is appended.
 */
class ConfIsOkCallback implements RequestManagerUtil.ConfIsOkListener {
	private static final int PAGE_COUNT = 30;

	private final MovieCommentBlackListActivity activity;

	ConfIsOkCallback(MovieCommentBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void confIsOk() {
		HttpClientUtil.getApiServer().getBlackListDetail(String.valueOf(UserInfoGlobal.getInstance().getUserId()),
				String.valueOf(activity.page), String.valueOf(PAGE_COUNT))
				.enqueue(new DefaultCallBack<List<BlackListDetailEntity>>() {
					@Override
					protected void onRequestSuccess(BaseEntity<List<BlackListDetailEntity>> t, List<BlackListDetailEntity> data) {
						activity.dismissProgressDialog();
						boolean some = data != null && data.size() > 0;
						if (activity.page == 1) {
							if (some) {
								activity.stateView.showContent();
								activity.blackListAdapter.setNewData(data);
							} else {
								activity.stateView.showEmpty();
							}
							activity.refresh_layout.setNoMoreData(false);
							activity.refresh_layout.finishRefresh();
						} else {
							if (some) {
								activity.blackListAdapter.addData(data);
							} else {
								activity.refresh_layout.setNoMoreData(true);
							}
							activity.refresh_layout.finishLoadMore();
						}
						activity.page++;
					}

					@Override
					protected void onRequestFailure(String errorCode, String error) {
						activity.dismissProgressDialog();
						activity.refresh_layout.finishRefresh();
						activity.refresh_layout.finishLoadMore();
					}
				});
	}

	@Override
	public void confFailed() {
		activity.dismissProgressDialog();
		activity.refresh_layout.finishRefresh();
		activity.refresh_layout.finishLoadMore();
	}
}
