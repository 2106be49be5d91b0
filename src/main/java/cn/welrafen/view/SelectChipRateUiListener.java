/*
 * Applies the immersive full-screen flags to the activity's decor view again each time the system
 * UI visibility changes. Revealed bars are therefore hidden again for as long as this listener
 * stays registered.
 */
package cn.welrafen.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;

class SelectChipRateUiListener implements View.OnSystemUiVisibilityChangeListener {
    final SelectChipRateWindow window;
    final Activity activity;

    SelectChipRateUiListener(SelectChipRateWindow window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Below KitKat the constant 1799 is applied unchanged. KitKat and later use the named
        // flags, including IMMERSIVE_STICKY, which is only available from that API level.
        int uiOption = 1799;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |  // 布局稳定
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  // 布局延伸到导航栏
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |  // 布局延伸到状态栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // 隐藏导航栏
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // 隐藏状态栏
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }
}
