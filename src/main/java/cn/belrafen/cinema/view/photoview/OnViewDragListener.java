package cn.belrafen.cinema.view.photoview;

/**
 * A callback to be invoked when the ImageView is dragged.
 */
public interface OnViewDragListener {

    /**
     * Receives the drag offset along the x and y axes.
     */
    void onDrag(float dx, float dy);
}
