/*
 * Moves the live-channel list to its next page on each load-more event by raising the fragment's
 * page number and asking the fragment to load channels.
 */
package cn.belrafen.cinema.activity.search.fragment;

import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;

final class LiveChannelLoadMoreListener implements OnLoadMoreListener {
    final LiveChannelFragment liveChannelFragment;

    LiveChannelLoadMoreListener(LiveChannelFragment fragment) {
        this.liveChannelFragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Increment first so loadChannels fetches the following page.
        this.liveChannelFragment.setCurrentPage(this.liveChannelFragment.getCurrentPage() + 1);
        this.liveChannelFragment.loadChannels();
    }
}
