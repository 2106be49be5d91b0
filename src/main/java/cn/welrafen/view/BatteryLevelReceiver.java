/*
 * Reads battery broadcasts for the PumpkinVideoView that owns this receiver and updates its
 * battery indicator. A battery-changed broadcast is turned into a percentage, stored in the shared
 * static LAST_GET_BATTERYLEVEL_PERCENT, shown as text, and then the owner's batteryReceiver is
 * unregistered. Power-connected swaps in the charging icon, and power-disconnected redraws the
 * normal level icon.
 */
package cn.welrafen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jzvd.R;

import com.belrafen.vcinemalibrary.utils.PkLog;

class BatteryLevelReceiver extends BroadcastReceiver {
    final PumpkinVideoView owner;

    BatteryLevelReceiver(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action;
        // Broadcasts with no action are ignored so that the switch never compares against null.
        if ((action = intent.getAction()) == null) return;
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                // Integer percentage: level 45 with scale 100 gives 45, and level 3 with scale 4
                // gives 300 / 4 = 75.
                int percent = level * 100 / scale;
                PumpkinVideoView.LAST_GET_BATTERYLEVEL_PERCENT = percent;
                owner.battery_text.setText(percent + "%");
                owner.setBatteryLevel();
                // Unregistering after one reading means later level changes arrive only if the
                // owner registers again; any exception from the unregister call is only logged.
                try {
                    owner.getContext().unregisterReceiver(owner.batteryReceiver);
                } catch (Exception e) {
                    PkLog.d(PumpkinVideoView.LOG_TAG,"反注册电量广播接异常 " + e);
                }
                break;
            case Intent.ACTION_POWER_CONNECTED:
                owner.batteryLevel.setImageResource(R.drawable.battery_charging);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                owner.setBatteryLevel();
                break;
        }
    }
}
