/*
 * Turns each battery broadcast into a whole percentage and passes it to the listener given at
 * construction. A failure is logged instead of thrown.
 */
package vip.z4k.android.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 监听电量变化广播
 */
public class MonitorBatteryReceiver extends BroadcastReceiver {

    private OnBatteryValueListener batteryListener = null;

    public MonitorBatteryReceiver(OnBatteryValueListener listener) {
        batteryListener = listener;
    }

    public interface OnBatteryValueListener {
        void onBatteryValueChanged(int value);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Integer percentage: a level of 57 with a scale of 100 gives 57. A scale of 0 throws
            // ArithmeticException, which the catch logs, so no callback fires.
            int per = level * 100 / scale;
            // Any result of 0 or below, or of 100 and above, is reported as 100. A missing level
            // extra reads as 0, so it is also reported as full.
            if (per <= 0 || 100 <= per) {
                per = 100; // 默认100%电量
            }
            if (batteryListener != null) {
                batteryListener.onBatteryValueChanged(per);
            }
        } catch (Throwable throwable) {
            Log.e("TitanSDK", "recv battery change failed.", throwable);
        }
    }
}
