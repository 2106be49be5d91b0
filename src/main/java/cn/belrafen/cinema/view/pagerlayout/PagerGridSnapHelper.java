package cn.belrafen.cinema.view.pagerlayout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a paged grid stop on whole pages; a fling moves one page. With another layout manager it
 * lines the nearest item up with the start of the list.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View targetView) {
        int[] out = new int[2];
        if (lm instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager pager = (PagerGridLayoutManager) lm;
            int page = lm.getPosition(targetView) / pager.getPageItemCount();
            int distance = page * pager.getPageLength() - pager.getOffset();
            if (lm.canScrollHorizontally()) {
                out[0] = distance;
            } else {
                out[1] = distance;
            }
            return out;
        }
        if (lm.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(lm);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (lm.canScrollVertically()) {
            OrientationHelper helper = OrientationHelper.createVerticalHelper(lm);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (lm.getChildCount() == 0) {
            return null;
        }
        if (lm instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager pager = (PagerGridLayoutManager) lm;
            int length = pager.getPageLength();
            int page = length > 0 ? Math.round(pager.getOffset() / (float) length) : 0;
            int first = page * pager.getPageItemCount();
            for (int i = 0; i < lm.getChildCount(); i++) {
                View child = lm.getChildAt(i);
                if (lm.getPosition(child) / pager.getPageItemCount() == page) {
                    return lm.getPosition(child) == first ? child : firstOf(lm, child, first);
                }
            }
            return null;
        }
        OrientationHelper helper = lm.canScrollVertically() ? OrientationHelper.createVerticalHelper(lm)
                : OrientationHelper.createHorizontalHelper(lm);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private static View firstOf(RecyclerView.LayoutManager lm, View fallback, int position) {
        View view = lm.findViewByPosition(position);
        return view != null ? view : fallback;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        if (!(lm instanceof PagerGridLayoutManager) || lm.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager pager = (PagerGridLayoutManager) lm;
        int length = pager.getPageLength();
        if (length <= 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int current = pager.getOffset() / length;
        int page = velocity > 0 ? current + 1 : current;
        int lastPage = (lm.getItemCount() - 1) / pager.getPageItemCount();
        page = Math.max(0, Math.min(lastPage, page));
        return page * pager.getPageItemCount();
    }
}
