package cn.belrafen.cinema.view.snaphelper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the renew list so one video sits at its top, and tells which one when that changes.
 */
public class CustomSnapHelper extends StartSnapHelper {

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
     * Finishes a scroll that did not settle: snaps onto the nearest video.
     */
    public void caculate() {
        tracker.snapNow();
    }

    /**
     * Moves the video at position to the top (it becomes the selected one).
     */
    public void caculate(int position) {
        tracker.select(position);
    }

    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }
}
