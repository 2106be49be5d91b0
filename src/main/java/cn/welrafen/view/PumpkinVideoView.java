package cn.welrafen.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.vd.BaseVideoView;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Player view with the full-screen status bar: the clock and the battery level, which
 * BatteryLevelReceiver keeps up to date. PumpkinLiveView builds on it. The layout of a subclass
 * holds battery_text, battery_level and video_current_time.
 */
public abstract class PumpkinVideoView extends BaseVideoView {
    public static final String LOG_TAG = "PumpkinVideoView";
    /** Last battery reading in percent, shared by all views until the next one comes in. */
    public static int LAST_GET_BATTERYLEVEL_PERCENT = 70;

    // Assigned in init, which runs from the superclass constructor: no field initializers here.
    public TextView battery_text;
    public ImageView batteryLevel;
    public TextView systemTimeText;
    public BatteryLevelReceiver batteryReceiver;

    public PumpkinVideoView(Context context) {
        super(context);
    }

    public PumpkinVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        battery_text = findViewById(R.id.battery_text);
        batteryLevel = findViewById(R.id.battery_level);
        systemTimeText = findViewById(R.id.video_current_time);
    }

    /** Shows the time (HH:mm) and asks for the battery level, shown once the reading arrives. */
    public void setSystemTimeAndBattery() {
        systemTimeText.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
        battery_text.setText(LAST_GET_BATTERYLEVEL_PERCENT + "%");
        setBatteryLevel();
        unregisterPoowerReceiver();
        batteryReceiver = new BatteryLevelReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        getContext().registerReceiver(batteryReceiver, filter);
    }

    /** The icon for the last reading: 10, 20, 50, 80 or 100. */
    public void setBatteryLevel() {
        int level = LAST_GET_BATTERYLEVEL_PERCENT;
        if (level <= 10) {
            batteryLevel.setImageResource(R.drawable.battery_10);
        } else if (level <= 20) {
            batteryLevel.setImageResource(R.drawable.battery_20);
        } else if (level <= 50) {
            batteryLevel.setImageResource(R.drawable.battery_50);
        } else if (level <= 80) {
            batteryLevel.setImageResource(R.drawable.battery_80);
        } else {
            batteryLevel.setImageResource(R.drawable.battery_100);
        }
    }

    public void unregisterPoowerReceiver() {
        if (batteryReceiver == null) {
            return;
        }
        try {
            getContext().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            PkLog.d(LOG_TAG, "反注册电量广播接异常 " + e);
        }
        batteryReceiver = null;
    }
}
