/*
 * Dismisses the SelectChipRateWindow on a touch outside it and consumes that event; any other
 * touch returns false, so normal handling continues.
 */
package cn.welrafen.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchDismissListener implements View.OnTouchListener {
    final SelectChipRateWindow window;

    OutsideTouchDismissListener(SelectChipRateWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            window.dismiss();
            return true;
        }
        return false;
    }
}
