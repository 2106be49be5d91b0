/*
 * Acts only on message 1012, and only if the cover says the speed remind should show. It then sets
 * the cover's restore flag, logs the action, switches the shared player to 2.0x speed and marks
 * the remind as shown. All other messages get only the base handler's work.
 */
package cn.belrafen.cinema.player.cover;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.belrafen.cinema.player.SinglePlayer;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class SpeedRemindHandler extends Handler {

    final HorizontalStateCover horizontalCover;

    SpeedRemindHandler(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1012) {
            if (horizontalCover.isShowPlaySpeedRemind()) {
                horizontalCover.speedRestoreNeeded = true;
                VCLogGlobal.getInstance().setActionLog("B79");
                SinglePlayer.INSTANCE.setSpeed(2.0f, false);
                horizontalCover.setPlaySpeedRemindIsShow(true);
            }
        }
    }
}
