/*
 * Forwards every touch to BottomMenu's gesture detector and returns whether the detector consumed
 * it.
 */
package cn.belrafen.cinema.view.bottom_menu;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    final BottomMenu menu;

    MenuTouchListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return menu.gestureDetector.onTouchEvent(event);
    }
}
