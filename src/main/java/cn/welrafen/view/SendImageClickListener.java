/*
 * Forwards a click to the bottom layout's listener to show the image-sending view; when that
 * listener is null the click is ignored.
 */
package cn.welrafen.view;

import android.view.View;

/**
 * 发送图片点击监听
 */

class SendImageClickListener implements View.OnClickListener{


    private final PumpkinLiveViewBottomLayout bottomLayout;

    SendImageClickListener(PumpkinLiveViewBottomLayout pumpkinLiveViewBottomLayout) {
        bottomLayout = pumpkinLiveViewBottomLayout;
    }

    @Override
    public void onClick(View v) {
        if (bottomLayout.listener != null) {
            bottomLayout.listener.showSendImgMessageView();
        }
    }
}
