package cn.belrafen.cinema.player.cover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Battery broadcasts for a player cover: the level goes to the cover's battery hooks, and the
 * charger state to powerConnected or back to the level.
 */
class BatteryReceiver extends BroadcastReceiver {
    final PlayerStatusBaseCover cover;
    private int lastLevel = -1;

    BatteryReceiver(PlayerStatusBaseCover cover) {
        this.cover = cover;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                // A missing scale counts as 100: level 45 of 50 gives 90%.
                int percent = intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
                lastLevel = percent;
                cover.setBatteryText(percent + "%");
                cover.setBatteryLevel(percent);
                if (intent.getIntExtra("plugged", 0) != 0) {
                    cover.powerConnected();
                }
                break;
            case Intent.ACTION_POWER_CONNECTED:
                cover.powerConnected();
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                if (lastLevel >= 0) {
                    cover.setBatteryLevel(lastLevel);
                }
                break;
        }
    }
}
