/*
 * Forwards the recycler view's pull-to-refresh event to the RecommentCommentFragment's refreshList
 * method each time it fires.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;

class RecommendRefreshListener implements OnRefreshListener {
	private final RecommentCommentFragment fragment;

	RecommendRefreshListener(RecommentCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refreshList();
	}
}
