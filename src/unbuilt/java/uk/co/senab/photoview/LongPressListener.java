/*
 * Forwards a long-press gesture to the attacher's long-click listener, passing the attacher's
 * image view. Nothing happens when no listener is set, and the check is made at each press.
 */
package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * General Purpose Long Press Handler
 */
class LongPressListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoViewAttacher newAttacher;

    LongPressListener(final PhotoViewAttacher attacher) {
        super();
        this.newAttacher = attacher;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (this.newAttacher.longClickListener != null) {
            this.newAttacher.longClickListener.onLongClick(this.newAttacher.getImageView());
        }
    }
}
