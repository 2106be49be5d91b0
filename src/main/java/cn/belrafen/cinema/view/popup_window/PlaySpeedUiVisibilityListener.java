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
        int visibilityFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (0x00000004 | 0x00000100 | 0x00000200 | 0x00001000 | 0x00000400 | 0x00000002) : (0x00000000 | 0x00000004 | 0x00000100 | 0x00000200 | 0x00000400 | 0x00000002 | 0x00000001);
        // Reapplies the fixed flags whatever visibility arrived. API 19 and above adds immersive
        // sticky, and older versions use low profile.
        playSpeedWindow.activity.getWindow().getDecorView().setSystemUiVisibility(visibilityFlag);
    }
}
