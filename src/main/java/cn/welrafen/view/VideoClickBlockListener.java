/*
 * Click handler for a PumpkinVideoView that only logs the class of the owner's second child view.
 */
package cn.welrafen.view;

import android.view.View;

import com.belrafen.vcinemalibrary.utils.PkLog;

class VideoClickBlockListener implements View.OnClickListener {
    final PumpkinVideoView owner;
    VideoClickBlockListener(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override public void onClick(View v) {
        // The log text marks this click as one that is absorbed here so it does not reach the
        // player.
        PkLog.d(PumpkinVideoView.LOG_TAG,"===== 防止点击到播放器 ====== "+owner.getChildAt(1).getClass().getSimpleName());
    }
}
