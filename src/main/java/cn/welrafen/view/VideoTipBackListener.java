/*
 * Forwards a tap on the live view's tip back button to the owner PumpkinLiveView's
 * tipBackListener, if one is set.
 */
package cn.welrafen.view;

import android.view.View;

class VideoTipBackListener implements View.OnClickListener {
    final PumpkinLiveView owner;

    VideoTipBackListener(PumpkinLiveView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override public void onClick(View v) {
        if (owner.tipBackListener != null) {
            owner.tipBackListener.tipBackClick();
        }
    }
}
