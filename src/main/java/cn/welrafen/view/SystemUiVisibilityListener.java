/*
 * Reapplies full-screen system UI flags to the activity's decor view whenever system UI visibility
 * changes for the ChangeSeriesWindow. The reported visibility value is not read, so the same flags
 * are set whatever state the bars changed to.
 */
package cn.welrafen.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ChangeSeriesWindow window;
    final Activity activity;

    SystemUiVisibilityListener(ChangeSeriesWindow changeSeriesWindowBindRunnable, Activity context) {
        this.window = changeSeriesWindowBindRunnable;
        this.activity = context;
    }

    @Override public void onSystemUiVisibilityChange(int visibility) {
        int flags;
        int kitKatApi = Build.VERSION.SDK_INT;
        // KitKat and later use IMMERSIVE_STICKY, so bars shown by a swipe hide again by
        // themselves. Earlier versions fall back to LOW_PROFILE with the same layout and hide
        // flags.
        if (kitKatApi >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
