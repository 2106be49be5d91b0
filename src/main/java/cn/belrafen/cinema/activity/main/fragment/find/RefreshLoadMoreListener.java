/*
 * Connects the pull-to-refresh layout to the fragment. A refresh releases every video, clears the
 * playing position and reloads the initial data, while load-more asks the fragment for its next
 * page.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import androidx.annotation.NonNull;

import cn.welrafen.vd.BaseVideoView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

class RefreshLoadMoreListener implements OnRefreshLoadMoreListener {
    final FindListContentFragmentNew fragment;

    RefreshLoadMoreListener(FindListContentFragmentNew fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no category selected there is nothing to load, so the refresh indicator is closed
        // at once.
        if (fragment.categoryType == null){
            fragment.refresh_layout.finishRefresh();
            return;
        }
        BaseVideoView.releaseAllVideos();
        // -1 marks that no item is playing, matching the players released just before.
        fragment.findListAdapter.setNowPlayPosition(-1);
        fragment.reloadInitData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (fragment.categoryType == null){
            // Closes the load-more indicator when no category is selected, since no page can be
            // requested.
            fragment.refresh_layout.finishLoadMore();
            return;
        }
        fragment.loadNextPage();
    }
}
