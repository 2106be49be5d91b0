package com.belrafen.vcinemalibrary.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Base of the app's screens (on top of swipe-back and network watching): tells subclasses when
 * the screen turns on or off, and, for those that ask, drops taps that come too quickly after
 * the last one.
 */
public class BaseActivity extends SwipBackBaseActivity {

    private static final long QUICK_CLICK_INTERVAL = 500;

    private long lastTouchDownTime;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                screenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenOff();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isNeedListenerQuickClick() && ev.getAction() == MotionEvent.ACTION_DOWN) {
            long now = SystemClock.uptimeMillis();
            if (now - lastTouchDownTime < QUICK_CLICK_INTERVAL) {
                return true;
            }
            lastTouchDownTime = now;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True for screens that drop a tap coming within 500 ms of the previous one.
     */
    protected boolean isNeedListenerQuickClick() {
        return false;
    }

    /** The screen was turned on. */
    protected void screenOn() {
    }

    /** The screen was turned off. */
    protected void screenOff() {
    }
}
