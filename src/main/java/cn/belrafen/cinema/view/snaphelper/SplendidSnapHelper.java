package cn.belrafen.cinema.view.snaphelper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list of full-screen videos one at a time and tells which page it settled on.
 */
public class SplendidSnapHelper extends PagerSnapHelper {

    private OnPageSelectListener onPageSelectListener;
    private final PageTracker tracker = new PageTracker(this, position -> {
        if (onPageSelectListener != null) {
            onPageSelectListener.onPageSelected(position);
        }
    });

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        tracker.attach(recyclerView);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        onPageSelectListener = listener;
    }

    /**
     * Finishes a scroll that did not settle: snaps onto the nearest page.
     */
    public void caculate() {
        tracker.snapNow();
    }

    /**
     * Makes position the current page (moving to it if the list holds it) without telling it.
     */
    public void caculate(int position) {
        tracker.select(position);
    }

    /**
     * Scrolls to position; the page is told once the list rests there.
     */
    public void moveToPosition(int position) {
        tracker.scrollTo(position);
    }

    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }
}
