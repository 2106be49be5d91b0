package com.belrafen.base.player.touch;

import android.view.MotionEvent;

/**
 * A cover implementing this is told the gestures made on the player's view.
 */
public interface OnTouchGestureListener {
    void onDown(MotionEvent event);

    void onSingleTapUp(MotionEvent event);

    /** A single tap that is not the first of a double tap. */
    void onSingleTapConfirm(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onLongPress(MotionEvent event);

    void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY);

    /** The finger left the screen (or the gesture was cancelled). */
    void onEndGesture();
}
