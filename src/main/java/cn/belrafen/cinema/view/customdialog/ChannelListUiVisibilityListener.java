/*
 * Reapplies full-screen flags to the activity's decor view whenever system UI visibility changes,
 * so bars the user brings back are hidden again.
 */
package cn.belrafen.cinema.view.customdialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;

class ChannelListUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    ChannelListUiVisibilityListener(MovieChannelListPopupWindow popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int uiOptions;
        // From KitKat on, immersive sticky lets swiped-in bars show briefly and then hide on their
        // own; older releases lack that flag, so low profile dims whatever stays visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // The layout flags keep content laid out as if the bars were hidden, so bars appearing for
        // a moment do not resize the content.
        this.activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    final MovieChannelListPopupWindow popup;
    final Activity activity;
}
