package cn.belrafen.cinema.activity;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.IntentUtil;

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrafen.api.connect.comment.BaseCommentModel;
import com.welrafen.api.connect.entity.BlackListDeleteResultEntity;
import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.welrafen.api.http.callback.retrofit.DefaultCallBack;

/**
 * The avatar opens the reviewer's page; the action button takes the reviewer off the review
 * blacklist, so the lobby shows their reviews again.
 */
class BlackListChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
	private final MovieCommentBlackListActivity activity;

	BlackListChildClickListener(MovieCommentBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		final int userId = activity.blackListAdapter.getData().get(position).getUser_id();
		if (view.getId() == R.id.img_user_header) {
			IntentUtil.INSTANCE.jumpFriendsInfoActivity(activity, userId);
		} else if (view.getId() == R.id.tv_action) {
			HttpClientUtil.getApiServer().removeBlackList(String.valueOf(UserInfoGlobal.getInstance().getUserId()), String.valueOf(userId))
					.enqueue(new DefaultCallBack<BlackListDeleteResultEntity>() {
						@Override
						protected void onRequestSuccess(BaseEntity<BlackListDeleteResultEntity> t, BlackListDeleteResultEntity data) {
							if (data == null || !data.isDelete_status()) {
								return;
							}
							BaseCommentModel.removeBlackListFromCache(userId);
							for (int i = 0; i < activity.blackListAdapter.getData().size(); i++) {
								if (activity.blackListAdapter.getData().get(i).getUser_id() == userId) {
									activity.blackListAdapter.remove(i);
									break;
								}
							}
							if (activity.blackListAdapter.getData().size() == 0) {
								activity.retry();
							}
						}
					});
		}
	}
}
