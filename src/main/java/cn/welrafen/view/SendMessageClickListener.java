/*
 * Forwards a click to the bottom layout's listener to show the message-sending view; when that
 * listener is null the click is ignored.
 */
package cn.welrafen.view;

import android.view.View;

/**
 * 发送消息监听
 */

class SendMessageClickListener implements View.OnClickListener {

    private final PumpkinLiveViewBottomLayout bottomLayout;

    SendMessageClickListener(PumpkinLiveViewBottomLayout pumpkinLiveViewBottomLayout) {
        bottomLayout = pumpkinLiveViewBottomLayout;
    }

    @Override
    public void onClick(View v) {
        if (bottomLayout.listener != null) {
            bottomLayout.listener.showSendMessageView();
        }
    }
}
