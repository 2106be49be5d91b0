/*
 * Forwards the recycler view's load-more event to the RecommentCommentFragment's loadNextPage
 * method each time it fires.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;

class RecommendLoadMoreListener implements OnLoadMoreListener {
	private final RecommentCommentFragment fragment;


	RecommendLoadMoreListener(RecommentCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadNextPage();
	}
}
