package cn.belrafen.cinema.activity;

import android.view.View;

import cn.belrafen.cinema.utils.IntentUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap on a blocked reviewer's row opens that user's page.
 */
class BlackListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	private final MovieCommentBlackListActivity activity;

	BlackListItemClickListener(MovieCommentBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		IntentUtil.INSTANCE.jumpFriendsInfoActivity(activity, activity.blackListAdapter.getData().get(position).getUser_id());
	}
}
