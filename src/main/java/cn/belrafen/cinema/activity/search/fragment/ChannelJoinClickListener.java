/*
 * Opens the private live screen for one search-result channel when its row is tapped. The listener
 * holds the adapter, which gives it the owning fragment for context and navigation, and the
 * channel bean whose id goes into the intent along with a renewal flag and the search view source.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.utils.Config;

final class ChannelJoinClickListener implements View.OnClickListener {
    final SearchLiveChannelFragment.ChannelAdapter adapter;
    final ChannelOnlineListEntity.ContentBean bean;

    ChannelJoinClickListener(SearchLiveChannelFragment.ChannelAdapter channelAdapter,ChannelOnlineListEntity.ContentBean bean){

        adapter = channelAdapter;
this.bean = bean;
    }
    @Override
    public final void onClick(View v) {
        adapter.getFragment().startActivity(new Intent(adapter.getFragment().getContext(), PrivateLiveActivity.class)
                .putExtra("LIVE_IS_FROM_RENEWAL", true)
                .putExtra("CHANNEL_ID", bean.getChannel_id())
                .putExtra("LIVE_VIEW_SOURCE", Config.INSTANCE.SEARCH_LIVE));
    }
}
