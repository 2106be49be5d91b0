/*
 * Forces the host activity back into full-screen mode whenever the system UI visibility changes,
 * whatever value is reported. The flags depend on the API level. From KitKat on, it uses immersive
 * sticky mode with the navigation and status bars hidden. Before that, it uses full screen with
 * hidden navigation and dimmed, low-profile status icons.
 */
package cn.belrafen.cinema.view.popup_window;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * the view Visibility listener
 */
class BaseInputUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final BaseInputPopWindow popupWindow;

    final Activity activity;

    BaseInputUiVisibilityListener(BaseInputPopWindow popupWindow, Activity activity) {
        this.popupWindow = popupWindow;
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // hide the dectorview Navigationbar just like the Activity
        int visibilityFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) : (View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // The flags go on the activity's decor view, not on the popup's own window.
        activity.getWindow().getDecorView().setSystemUiVisibility(visibilityFlag);
    }
}
