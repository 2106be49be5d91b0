/*
 * Handles a tap on one live-channel row by passing that row's channel entry to the fragment's
 * choose-channel listener.
 */
package cn.belrafen.cinema.activity.search.fragment;

import android.view.View;

import cn.belrafen.cinema.entity.ChannelOnlineListEntity;

final class ChannelItemClickListener implements View.OnClickListener {
    final LiveChannelFragment.ChannelAdapter channelAdapter;
    final int position;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so a listener set after binding still gets taps;
        // with none set the tap does nothing.
        LiveChannelFragment.ChooseChannelListener chooseChannelListener = this.channelAdapter.getFragment().getChooseChannelListener();
        if (chooseChannelListener != null) {
            chooseChannelListener.chooseChannel((ChannelOnlineListEntity.ContentBean) channelAdapter.getData().get(this.position));
        }
    }

    ChannelItemClickListener(LiveChannelFragment.ChannelAdapter adapter, int position) {
        this.channelAdapter = adapter;
        this.position = position;
    }
}
