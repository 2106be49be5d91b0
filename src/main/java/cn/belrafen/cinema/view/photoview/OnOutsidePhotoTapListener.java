package cn.belrafen.cinema.view.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is tapped with a single
 * tap outside the central display rectangle
 */
public interface OnOutsidePhotoTapListener {

    /**
     * Called with the tapped view when the tap lands outside the displayed drawable.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
