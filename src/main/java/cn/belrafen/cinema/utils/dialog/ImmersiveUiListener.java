/*
 * Keeps the activity full screen by reapplying immersive system UI flags every time system UI
 * visibility changes, ignoring the flags value it receives.
 */
package cn.belrafen.cinema.utils.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;

class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
    final HdrPermissionWindow window;
    final Activity activity;

    ImmersiveUiListener(HdrPermissionWindow wp, Activity act) {
        window = wp;
        activity = act;
    }

    @Override
    public void onSystemUiVisibilityChange(int flags) {
        int uiFlags = 0;
        // IMMERSIVE_STICKY exists only from KitKat on, so the stable, layout, fullscreen and
        // hide-navigation flags are kept and sticky immersive replaces the LOW_PROFILE used on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        // Hidden bars that reappear cause another visibility change, so this listener hides them
        // again each time.
        activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
}
