/*
 * Gesture callbacks for the live view.
 */
package cn.welrafen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势变化
 */

class PumpkinLiveViewGestureListener extends GestureDetector.SimpleOnGestureListener{

    private final PumpkinLiveView liveView;

    PumpkinLiveViewGestureListener(PumpkinLiveView pumpkinLiveViewView) {
        liveView = pumpkinLiveViewView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Defers to SimpleOnGestureListener, whose default returns false, so the double tap is
        // reported as not consumed.
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Same default: returns false.
        return super.onSingleTapConfirmed(e);
    }
}
