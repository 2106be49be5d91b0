/*
 * Forwards the recycler view's load-more event to the attention fragment's loadMore method. The
 * block-list callback also calls that method when the list becomes empty.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;

class AttentionLoadMoreListener implements OnLoadMoreListener {
	private final AttentionFragment fragment;

	AttentionLoadMoreListener(AttentionFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.loadMore();
	}
}
