/*
 * Attaches a DismissClickListener, which receives this runnable, to the ChangeSeriesWindow's decor
 * view whenever it runs.
 */
package cn.welrafen.view;

import android.view.View;

class ChangeSeriesWindowBindRunnable implements Runnable {
    final ChangeSeriesWindow window;

    ChangeSeriesWindowBindRunnable(ChangeSeriesWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        View view1 = (View) window.findDecorView();
        // If findDecorView returns null, the run does nothing.
        if (view1 != null) {
            view1.setOnClickListener(new DismissClickListener(this));
        }
    }
}
