/*
 * Click handler for a PumpkinSmallVideoView that only logs the class of the owner's second child
 * view.
 */
package cn.welrafen.view;

import android.view.View;

import com.belrafen.vcinemalibrary.utils.PkLog;

class SmallVideoBlockClickListener implements View.OnClickListener {
    final PumpkinSmallVideoView owner;
    SmallVideoBlockClickListener(PumpkinSmallVideoView pumpkinSmallVideoView) {
        this.owner = pumpkinSmallVideoView;
    }

    @Override public void onClick(View v) {
        // The log text marks this click as one that is absorbed here so it does not reach the
        // player.
        PkLog.d(PumpkinSmallVideoView.LOG_TAG,"===== 防止点击到播放器 ====== "+owner.getChildAt(1).getClass().getSimpleName());
    }
}
