/*
 * Forwards the recycler view's pull-to-refresh event to the attention fragment's refresh method.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import com.common.view.library.precyclerview.interfaces.OnRefreshListener;

class AttentionRefreshListener implements OnRefreshListener {
	private final AttentionFragment fragment;

	AttentionRefreshListener(AttentionFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.refresh();
	}
}
