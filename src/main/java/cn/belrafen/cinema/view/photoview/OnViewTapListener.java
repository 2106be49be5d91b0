package cn.belrafen.cinema.view.photoview;

import android.view.View;

/**
 * A callback to be invoked when the ImageView is tapped with a single tap.
 */
public interface OnViewTapListener {

    /**
     * Receives the tapped view and the x and y position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
