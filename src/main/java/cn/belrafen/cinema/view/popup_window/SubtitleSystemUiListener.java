/*
 * Each time the system UI visibility changes, the full-screen flags are applied again to the decor
 * view of the activity held by the subtitle popup, so hidden bars are hidden again. The visibility
 * argument is ignored.
 */
package cn.belrafen.cinema.view.popup_window;

import android.os.Build;
import android.view.View;

class SubtitleSystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final SubtitlePopupWindow popupWindow;

    SubtitleSystemUiListener(SubtitlePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onSystemUiVisibilityChange(int visibility) {
        int uiVisibility;
        // Immersive sticky mode exists from API 19 (KITKAT). Older versions get low profile
        // instead, which dims any bars left visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        popupWindow.activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
	}
}
