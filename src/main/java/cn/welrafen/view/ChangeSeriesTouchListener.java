/*
 * Restarts the ChangeSeriesWindow's auto-dismiss countdown on every touch.
 */
package cn.welrafen.view;

import android.view.MotionEvent;
import android.view.View;

class ChangeSeriesTouchListener implements View.OnTouchListener {
    final ChangeSeriesWindow window;

    ChangeSeriesTouchListener(ChangeSeriesWindow changeSeriesWindowBindRunnable) {
        this.window = changeSeriesWindowBindRunnable;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        window.restartDismissTimer();
        // Returning false leaves the event unconsumed, so the touched views still handle it.
        return false;
    }
}
