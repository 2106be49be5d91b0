/*
 * Forwards a click to the bottom layout's listener by asking it to show the channel list; with no
 * listener set, the click does nothing.
 */
package cn.welrafen.view;

import android.view.View;

/**
 * 频道列表点击监听
 */

class ChannelListClickListener implements View.OnClickListener{

    private final PumpkinLiveViewBottomLayout bottomLayout;

    ChannelListClickListener(PumpkinLiveViewBottomLayout pumpkinLiveViewBottomLayout) {
        bottomLayout = pumpkinLiveViewBottomLayout;
    }

    @Override
    public void onClick(View v) {
        if (bottomLayout.listener != null) {
            bottomLayout.listener.showChannelList();
        }
    }
}
