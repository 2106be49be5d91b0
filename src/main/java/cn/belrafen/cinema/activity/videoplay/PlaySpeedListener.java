/*
 * Applies a speed picked from the play-speed popup. It logs an action code for the chosen value,
 * stores the value on the activity, updates the speed label on stateCover and sets the player's
 * speed.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.popup_window.PlaySpeedPopupWindow;

class PlaySpeedListener implements PlaySpeedPopupWindow.OnActionListener {

    final HorizontalActivityNewPlayer activity;

    PlaySpeedListener(HorizontalActivityNewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void choosePlaySpeed(float speedCount) {
        // Exact float comparisons match the popup's fixed steps from 0.25 to 2.0. Any other value
        // logs nothing but is still applied.
        if (speedCount == 2.0f) {
            VCLogGlobal.getInstance().setActionLog("B78");
        } else if (speedCount == 1.75f) {
            VCLogGlobal.getInstance().setActionLog("B77");
        } else if (speedCount == 1.50f) {
            VCLogGlobal.getInstance().setActionLog("B76");
        } else if (speedCount == 1.25f) {
            VCLogGlobal.getInstance().setActionLog("B75");
        } else if (speedCount == 1.0f) {
            VCLogGlobal.getInstance().setActionLog("B74");
        } else if (speedCount == 0.75f) {
            VCLogGlobal.getInstance().setActionLog("B73");
        } else if (speedCount == 0.5f) {
            VCLogGlobal.getInstance().setActionLog("B72");
        } else if (speedCount == 0.25f) {
            VCLogGlobal.getInstance().setActionLog("B71");
        }
        activity.playSpeedValue = speedCount;
        // Normal speed shows a fixed label, and other speeds show the number itself, so 1.5f gives
        // "1.5".
        if (speedCount == 1.0f) {
            activity.stateCover.setPlaySpeedText("倍速");
        } else {
            activity.stateCover.setPlaySpeedText("" + speedCount);
        }
        activity.player.setSpeed(speedCount);
    }

    /**
     * Show and dismiss events need no handling.
     */
    @Override
    public void postShow() {}

    @Override
    public void dismiss() {}
}
