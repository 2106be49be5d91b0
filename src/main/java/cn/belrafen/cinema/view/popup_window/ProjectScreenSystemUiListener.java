/*
 * Whenever the system UI visibility changes, the full-screen flags are applied again to the decor
 * view of the activity held by the projection popup. This hides the status and navigation bars
 * again after they reappear. The visibility value passed in is ignored, and the same flags are
 * applied every time.
 */
package cn.belrafen.cinema.view.popup_window;

import android.os.Build;
import android.view.View;

class ProjectScreenSystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final ProjectScreenActionPopupWindow popupWindow;

    ProjectScreenSystemUiListener(ProjectScreenActionPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }


	@Override
	public void onSystemUiVisibilityChange(int visibility) {
        int uiVisibility;
        // Immersive sticky mode exists from API 19 (KITKAT). Below that, low profile is used
        // instead to dim whatever bars remain.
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
