/*
 * Passes a tip back-button click on to the live view's tipBackListener, and ignores the click when
 * none is set.
 */
package cn.welrafen.view;

import android.view.View;

/**
 * 提示返回点击监听
 */

class TipBackClickListener implements View.OnClickListener {


    private final PumpkinLiveView liveView;

    TipBackClickListener(PumpkinLiveView pumpkinLiveViewView) {
        liveView = pumpkinLiveViewView;
    }

    @Override
    public void onClick(View v) {
        if (liveView.tipBackListener != null) {
            liveView.tipBackListener.tipBackClick();
        }
    }
}
