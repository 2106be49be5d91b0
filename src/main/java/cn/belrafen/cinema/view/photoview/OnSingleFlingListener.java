package cn.belrafen.cinema.view.photoview;

import android.view.MotionEvent;

/**
 * A callback to be invoked when a {@code MotionEvent} is fling once.
 */
public interface OnSingleFlingListener {

    /**
     * Receives the start and end events of one fling and its velocities.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
