/*
 * Forwards a tap on the small player's tip back button to the owner's tipBackListener, if one is
 * set.
 */
package cn.welrafen.view;

import android.view.View;

class SmallVideoTipBackListener implements View.OnClickListener {
    final PumpkinSmallVideoView owner;
    SmallVideoTipBackListener(PumpkinSmallVideoView pumpkinSmallVideoView) {
        this.owner = pumpkinSmallVideoView;
    }

    @Override public void onClick(View v) {
        if (owner.tipBackListener != null) {
            owner.tipBackListener.tipBackClick();
        }
    }
}
