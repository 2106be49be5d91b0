/*
 * When run, fetches the window's decor view through reflectDecorView and attaches a
 * ChipRateDecorClickListener built from this binder.
 */
package cn.welrafen.view;

import android.view.View;

class ChipRateViewClickBinder implements Runnable {
    final SelectChipRateWindow window;

    ChipRateViewClickBinder(SelectChipRateWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        View view_parent = (View) window.reflectDecorView();
        // A null result leaves the view with no click listener.
        if (view_parent != null) {
            view_parent.setOnClickListener(new ChipRateDecorClickListener(this));
        }
    }
}
