package cn.belrafen.cinema.view.snaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearSnapHelper that lines the snapped item up with the top (start) of the list, not its
 * centre: the first item of a feed is the one that plays.
 */
class StartSnapHelper extends LinearSnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View targetView) {
        int[] out = new int[2];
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
}
