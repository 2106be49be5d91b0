/*
 * Reports a double tap to the bottom menu's checked-changed listener, passing the menu's current
 * position. The default onDown result is kept.
 */
package cn.belrafen.cinema.view.bottom_menu;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MenuGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BottomMenu menu;

    MenuGestureListener(BottomMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (menu.checkedChangedListener != null) {
            menu.checkedChangedListener.onMenuItemDoubleClick(menu.getCurrentPosition());
        }
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return super.onDown(event);
    }
}
