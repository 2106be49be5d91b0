/*
 * Re-applies full-screen flags to the activity hosting the play-speed popup each time the system
 * UI visibility changes, ignoring the reported value, so bars that reappear are hidden again.
 */
package cn.belrafen.cinema.view.popup_window;

import android.os.Build;
import android.view.View;

/**
 * the view Visibility listener
 */
class PlaySpeedUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final PlaySpeedPopupWindow playSpeedWindow;

    PlaySpeedUiVisibilityListener(PlaySpeedPopupWindow playSpeedWindow) {
        this.playSpeedWindow = playSpeedWindow;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // hide the dectorview Navigationbar just like the Activity
        int visibilityFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) : (View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // KitKat and later get immersive sticky mode, and older versions get hidden navigation
        // with the low-profile flag. The window's activity field must be set.
        playSpeedWindow.activity.getWindow().getDecorView().setSystemUiVisibility(visibilityFlag);
    }
}
