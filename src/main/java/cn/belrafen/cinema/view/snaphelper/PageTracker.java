package cn.belrafen.cinema.view.snaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * What the snap helpers here share: the page (item) a list has settled on, told once per change,
 * and moving a given item to the top.
 */
final class PageTracker {

    interface Listener {
        void onPageSelected(int position);
    }

    private final SnapHelper snapHelper;
    private final Listener listener;
    private RecyclerView recyclerView;
    private int current = RecyclerView.NO_POSITION;

    PageTracker(SnapHelper snapHelper, Listener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        settle();
                    }
                }
            });
        }
    }

    /**
     * Tells the page the list now rests on, if it is another one than before.
     */
    void settle() {
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        View snapView = lm == null ? null : snapHelper.findSnapView(lm);
        if (snapView == null) {
            return;
        }
        int position = lm.getPosition(snapView);
        if (position != current) {
            current = position;
            listener.onPageSelected(position);
        }
    }

    /**
     * Snaps the list onto the nearest page now (a scroll that did not settle), then tells it.
     */
    void snapNow() {
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        View snapView = lm == null ? null : snapHelper.findSnapView(lm);
        if (snapView == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(lm, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        } else {
            settle();
        }
    }

    /**
     * Brings position to the top; the caller has chosen it, so it is not told back.
     */
    void select(int position) {
        current = position;
        scrollTo(position);
    }

    /**
     * Scrolls position to the top; the page is told once the list settles there.
     */
    void scrollTo(int position) {
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (lm == null || position < 0 || position >= lm.getItemCount()) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }
}
