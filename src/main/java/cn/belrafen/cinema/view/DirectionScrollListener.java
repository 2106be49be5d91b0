package cn.belrafen.cinema.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a scroll of a list, once it settles, has reached an end, and from which side it came:
 * down to the bottom, up to the top, left to the last item or right to the first one.
 */
public abstract class DirectionScrollListener extends RecyclerView.OnScrollListener {

    private int lastDx;
    private int lastDy;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx != 0) {
            lastDx = dx;
        }
        if (dy != 0) {
            lastDy = dy;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        if (lastDy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrollBottomFromTop();
        } else if (lastDy < 0 && !recyclerView.canScrollVertically(-1)) {
            onScrollTopFromBottom();
        }
        if (lastDx > 0 && !recyclerView.canScrollHorizontally(1)) {
            onScrollLeftFromRight();
        } else if (lastDx < 0 && !recyclerView.canScrollHorizontally(-1)) {
            onScrollRightFromLeft();
        }
        lastDx = 0;
        lastDy = 0;
    }

    /**
     * Scrolled down to the bottom.
     */
    public void onScrollBottomFromTop() {
    }

    /**
     * Scrolled up to the top.
     */
    public void onScrollTopFromBottom() {
    }

    /**
     * Swiped left to the last item.
     */
    public void onScrollLeftFromRight() {
    }

    /**
     * Swiped right back to the first item.
     */
    public void onScrollRightFromLeft() {
    }
}
