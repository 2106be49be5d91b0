/*
 * Updates the PlayerStatusBaseCover's battery and clock displays from system broadcasts. The last
 * battery percentage is kept in a static field on the cover class. A power-disconnect broadcast
 * can then redraw the level without a new reading.
 */
package cn.belrafen.cinema.player.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class BatteryTimeReceiver extends BroadcastReceiver {

    final PlayerStatusBaseCover cover;

    BatteryTimeReceiver (PlayerStatusBaseCover cover)
    {
        this.cover = cover;
    }

@Override
public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without an action is ignored.
        if (action == null)
        return;

        switch (action) {
        case Intent.ACTION_BATTERY_CHANGED://电量变化
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division truncates the result. For example, level 3 with scale 4 gives 3*100/4 =
        // 75, and level 45 with a missing scale extra falls back to 100 and gives 45.
        PlayerStatusBaseCover.LAST_GET_BATTERYLEVEL_PERCENT = level * 100 / scale;
        cover.setBatteryText(PlayerStatusBaseCover.LAST_GET_BATTERYLEVEL_PERCENT + "%");//当前电量百分比
        cover.setBatteryLevel(PlayerStatusBaseCover.LAST_GET_BATTERYLEVEL_PERCENT);
        // A non-zero plugged extra also triggers the charging display on every battery update, not
        // only on the connect broadcast.
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
        cover.powerConnected();
        }
        break;
        case Intent.ACTION_TIME_TICK://时间变化
        case Intent.ACTION_TIMEZONE_CHANGED:
        case Intent.ACTION_TIME_CHANGED:
        // The time is formatted on a 24-hour clock, so 21:05 shows as "21:05".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date currentDate = new Date();
        cover.setTime(sdf.format(currentDate));
        break;
        case Intent.ACTION_POWER_CONNECTED://充电
        cover.powerConnected();
        break;
        case Intent.ACTION_POWER_DISCONNECTED://断开
        // The static value reflects only the last battery broadcast received and stays at its
        // default until one arrives.
        cover.setBatteryLevel(PlayerStatusBaseCover.LAST_GET_BATTERYLEVEL_PERCENT);
        break;
default:
        break;
}
        }
}
