/*
 * Touch interceptor that dismisses the popup when a touch lands outside it.
 */
package cn.belrafen.cinema.utils.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 外部touch事件监听器
 */
class DismissTouchListener implements View.OnTouchListener {
    final HdrPermissionWindow window;

    DismissTouchListener(HdrPermissionWindow wp) {
        window = wp;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE arrives because the window is outside-touchable. Returning false for
        // other events lets the popup handle them normally.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            window.dismiss();
            return true;
        }
        return false;
    }
}
