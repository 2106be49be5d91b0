/*
 * Forwards the recycler view's pull-to-refresh event to the newest fragment's refreshList method,
 * which takes no arguments.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;

class NewestRefreshListener implements OnRefreshListener {

	private final NewestCommentFragment fragment;

	NewestRefreshListener(NewestCommentFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshList();
	}
}
