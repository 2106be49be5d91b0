/*
 * Forwards the recycler view's load-more event to the newest fragment's loadNextPage method. The
 * block-list callback also calls that method when the list becomes empty.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;

class NewestLoadMoreListener implements OnLoadMoreListener {
	private final NewestCommentFragment fragment;

	NewestLoadMoreListener(NewestCommentFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadNextPage();
	}
}
