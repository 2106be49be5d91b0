/*
 * Dispatches messages for HorizontalActivity on the given looper: init results, long-press fast
 * play, and two requests that reapply the activity's stored playSpeed.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class HorizontalMessageHandler extends Handler {
    final HorizontalActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // obj must be a PumpkinDataInterface for message 0, or the cast throws.
                PumpkinDataInterface pumpkinDataInterface = (PumpkinDataInterface) (msg).obj;
                activity.handleInitResult(pumpkinDataInterface);
                break;
            case 1012:
                boolean showPlaySpeedRemind = activity.videoView.isShowPlaySpeedRemind();
                // Speed is raised to 2.0 only when the video view reports the speed reminder
                // should be shown; speedLongPressed is set first and the reminder is then marked
                // as shown.
                if (showPlaySpeedRemind) {
                    activity.speedLongPressed = true;
                    VCLogGlobal.getInstance().setActionLog("B79");
                    activity.setPlaySpeed(2.0f, "long_press");

                    activity.videoView.setPlaySpeedRemindIsShow(true);
                }
                break;
            case 1014:
                activity.setPlaySpeed(activity.playSpeed, "SET_PLAY_SPEED_TAG");
                break;
            case 1013:
                activity.setPlaySpeed(activity.playSpeed, "chipRateStart");
                break;
        }
        // Runs for every message, handled or not.
        super.handleMessage(msg);
    }

    HorizontalMessageHandler(HorizontalActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
}
