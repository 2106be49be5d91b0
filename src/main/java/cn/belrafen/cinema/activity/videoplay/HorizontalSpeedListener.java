/*
 * Applies the speed chosen in the playback-speed popup: logs a code for the step, stores it on the
 * activity, updates the speed label and sets it on the player.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindow;

class HorizontalSpeedListener implements PlaySpeedPopupWindow.OnActionListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void postShow() {
        
    }

    @Override
    public void choosePlaySpeed(float playSpeed) {
        // Only the eight listed steps from 0.25 to 2.0 log a code; a speed matching none of them
        // skips logging but is still stored and applied below.
        if (playSpeed == 2.0f) {
            VCLogGlobal.getInstance().setActionLog("B78");
        } else if (playSpeed == 1.75f) {
            VCLogGlobal.getInstance().setActionLog("B77");
        } else if (playSpeed == 1.5f) {
            VCLogGlobal.getInstance().setActionLog("B76");
        } else if (playSpeed == 1.25f) {
            VCLogGlobal.getInstance().setActionLog("B75");
        } else if (playSpeed == 1.0f) {
            VCLogGlobal.getInstance().setActionLog("B74");
        } else if (playSpeed == 0.75f) {
            VCLogGlobal.getInstance().setActionLog("B73");
        } else if (playSpeed == 0.5f) {
            VCLogGlobal.getInstance().setActionLog("B72");
        } else if (playSpeed == 0.25f) {
            VCLogGlobal.getInstance().setActionLog("B71");
        }
        player.playSpeedValue = playSpeed;
        // At normal speed the label reverts to the text 倍速; any other value is shown as its float
        // string, so 1.5f becomes "1.5" and 2.0f becomes "2.0".
        if (playSpeed == 1.0f) {
            player.stateCover.setPlaySpeedText("倍速");
        } else {
            player.stateCover.setPlaySpeedText(playSpeed + "");
        }
        player.player.setSpeed(playSpeed);
    }

    @Override
    public void dismiss() {
        
    }

    HorizontalSpeedListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
