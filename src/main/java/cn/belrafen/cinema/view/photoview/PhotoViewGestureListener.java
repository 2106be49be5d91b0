/*
 * Handles double and single taps on a zoomable image through the PhotoViewAttacher it holds,
 * reading and writing the attacher's scale and listeners. A double tap steps the scale in a cycle
 * around the tap point, with animation: below medium it goes to medium, from medium up to below
 * maximum it goes to maximum, and otherwise it goes to minimum. A confirmed single tap first
 * notifies the click and view-tap listeners. Then, if the display rectangle is not null, it
 * reports where the tap fell inside the photo, or that it fell outside.
 */
package cn.belrafen.cinema.view.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 说明：手势监听
 */
class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {

	final PhotoViewAttacher attacher;

	PhotoViewGestureListener(final PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public boolean onDoubleTap(final MotionEvent ev) {
		try {
			final float scale = attacher.getScale();
			final float x = ev.getX();
			final float y = ev.getY();
			// Example with minimum 1, medium 1.75 and maximum 3: a scale of 1.2 goes to 1.75, a
			// scale of 2.0 goes to 3, and a scale of 3 or more goes back to 1.
			if (scale < attacher.getMediumScale()) {
				attacher.setScale(attacher.getMediumScale(), x, y, true);
			} else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
				attacher.setScale(attacher.getMaximumScale(), x, y, true);
			} else {
				attacher.setScale(attacher.getMinimumScale(), x, y, true);
			}
		} catch (final ArrayIndexOutOfBoundsException e) {
			// ignored
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(final MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent e) {

		if (attacher.clickListener != null) {
			attacher.clickListener.onClick(attacher.imageView);
		}

		final RectF displayRect = attacher.getDisplayRect();
		final float x = e.getX(), y = e.getY();

		if (attacher.viewTapListener != null) {
			attacher.viewTapListener.onViewTap(attacher.imageView, x, y);
		}
		if (null != displayRect) {

			// Check to see if the user tapped on the photo
			if (displayRect.contains(x, y)) {

				// These are fractions of the displayed image's size. A tap at x 150 over a
				// rectangle with left 100 and width 200 gives 0.25. Because contains() has already
				// passed, both values are at least 0 and below 1.
				float xResult = (x - displayRect.left) / displayRect.width();
				float yResult = (y - displayRect.top) / displayRect.height();

				if (attacher.photoTapListener != null) {
					attacher.photoTapListener.onPhotoTap(attacher.imageView, xResult, yResult);
				}

				return true;

			} else {
				if (attacher.outsidePhotoTapListener != null) {
					attacher.outsidePhotoTapListener.onOutsidePhotoTap(attacher.imageView);
				}
			}
		}
		return false;
	}

}
