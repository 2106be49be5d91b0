/*
 * Extends LinearLayoutManager so that visible-item lookups work from the laid-out children's
 * on-screen coordinates and the RecyclerView's padding. It also computes the vertical scroll
 * offset from remembered item heights. The RecyclerView is captured on attach and released on
 * detach, and the lookups need it, answering -1 while detached. After each layout, every child's
 * decorated height is stored by adapter position, and computeVerticalScrollOffset adds up those
 * heights for the items above the first visible one. Children with the id first_layout are ignored
 * by every lookup.
 */
package cn.belrafen.cinema.activity.filmexperience.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 改造线性布局
 */

public class AdvancedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Maps adapter position to the last measured decorated height. Each layout overwrites entries
     * and none are removed, and positions never laid out have no entry.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> childSizesMap = new HashMap<>();
    /**
     * Set only between onAttachedToWindow and onDetachedFromWindow. calcItemPosition returns -1
     * while it is null.
     */
    @Nullable
    private RecyclerView rv;

    public AdvancedLinearLayoutManager(Context context) {
        super(context);
    }

    public AdvancedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AdvancedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * All four no-argument lookups route to the coordinate-based versions with findPartVisible
     * false. This replaces the superclass logic for every caller, including
     * computeVerticalScrollOffset below.
     */
    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        return findFirstCompletelyVisibleItemPosition(false);
    }

    @Override
    public int findFirstVisibleItemPosition() {
        return findFirstVisibleItemPosition(false);
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        return findLastCompletelyVisibleItemPosition(false);
    }

    @Override
    public int findLastVisibleItemPosition() {
        return findLastVisibleItemPosition(false);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0)
            return 0;

        int firstVisibleItem = findFirstVisibleItemPosition();
        View firstVisibleView = findViewByPosition(firstVisibleItem);
        // When no laid-out view matches that position, the superclass estimate is used instead.
        if (firstVisibleView == null)
            return super.computeVerticalScrollOffset(state);

        // Example: first visible position 3, cached heights 200 and 150, no entry for position 2,
        // decorated top -40 and top padding 20. The result is 40 + 200 + 150 + 0 + 20 = 410.
        int top = -getDecoratedTop(firstVisibleView);
        for (int i = 0; i < firstVisibleItem; i++) {
            Integer cachedChildSize = childSizesMap.get(i);
            top += cachedChildSize != null ? cachedChildSize : 0;
        }
        top += getPaddingTop();
        return top;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        rv = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        rv = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                // Keyed by adapter position rather than child index, so heights stay valid as
                // views are recycled. The stored height includes item decorations, and it is what
                // computeVerticalScrollOffset adds up.
                childSizesMap.put(getPosition(child), getDecoratedMeasuredHeight(child));
            }
        }
    }


    public int findFirstCompletelyVisibleItemPosition(boolean findPartVisible) {
        // In each operator, targetView is the child under test and the last argument is the best
        // view so far. A child whose start edge lies before startPadding (or before 0 when
        // findPartVisible) is ruled out with Float.MAX_VALUE, and the smallest remaining start
        // wins. The end edge is not checked.
        return calcItemPosition((isVertical, startPadding, endPadding, firstPos, targetView, completelyView) -> {
            if (findPartVisible) startPadding = 0;
            float targetStartPos = targetView == null ? Float.MAX_VALUE : isVertical ? targetView.getY() : targetView.getX();
            float completelyStartPos = completelyView == null ? Float.MAX_VALUE : isVertical ? completelyView.getY() : completelyView.getX();
            targetStartPos = targetStartPos < startPadding ? Float.MAX_VALUE : targetStartPos;
            completelyStartPos = completelyStartPos < startPadding ? Float.MAX_VALUE : completelyStartPos;
            return targetStartPos < completelyStartPos ? targetView : completelyView;
        });
    }

    public int findFirstVisibleItemPosition(boolean findPartVisible) {
        // Same scheme on the end edge: a child qualifies once its end is at or past startPadding,
        // and the smallest such end wins. The result is the first item with any part inside the
        // padded area.
        return calcItemPosition((isVertical, startPadding, endPadding, firstPos, targetView, visibleView) -> {
            if (findPartVisible) startPadding = 0;
            float targetEndPos = targetView == null ? Float.MAX_VALUE : isVertical ? targetView.getY() + targetView.getHeight() : targetView.getX() + targetView.getWidth();
            float visibleEndPos = visibleView == null ? Float.MAX_VALUE : isVertical ? visibleView.getY() + visibleView.getHeight() : visibleView.getX() + visibleView.getWidth();
            targetEndPos = targetEndPos < startPadding ? Float.MAX_VALUE : targetEndPos;
            visibleEndPos = visibleEndPos < startPadding ? Float.MAX_VALUE : visibleEndPos;
            return targetEndPos < visibleEndPos ? targetView : visibleView;
        });
    }

    public int findLastCompletelyVisibleItemPosition(boolean findPartVisible) {
        return calcItemPosition((isVertical, startPadding, endPadding, lastPos, targetView, completelyView) -> {
            // lastPos arrives as the RecyclerView's height or width, and without findPartVisible
            // the end padding is taken off it. Example: height 1000 with bottom padding 30 gives
            // 970, so a child ending at 980 is dropped and one ending at 900 can win. The greatest
            // end not past lastPos is kept.
            if (!findPartVisible) lastPos -= endPadding;
            float targetEndPos = targetView == null ? Float.MIN_VALUE : isVertical ? targetView.getY() + targetView.getHeight() : targetView.getX() + targetView.getWidth();
            float completelyEndPos = completelyView == null ? Float.MIN_VALUE : isVertical ? completelyView.getY() + completelyView.getHeight() : completelyView.getX() + completelyView.getWidth();
            targetEndPos = targetEndPos > lastPos ? Float.MIN_VALUE : targetEndPos;
            completelyEndPos = completelyEndPos > lastPos ? Float.MIN_VALUE : completelyEndPos;
            return targetEndPos > completelyEndPos ? targetView : completelyView;
        });
    }

    public int findLastVisibleItemPosition(boolean findPartVisible) {
        // Mirrors the first-visible search from the other end: children starting after lastPos are
        // ruled out with -Float.MAX_VALUE, and the greatest remaining start wins.
        return calcItemPosition((isVertical, startPadding, endPadding, lastPos, targetView, visibleView) -> {
            if (!findPartVisible) lastPos -= endPadding;
            float targetStartPos = targetView == null ? -Float.MAX_VALUE : isVertical ? targetView.getY() : targetView.getX();
            float visibleStartPos = visibleView == null ? -Float.MAX_VALUE : isVertical ? visibleView.getY() : visibleView.getX();
            targetStartPos = targetStartPos > lastPos ? -Float.MAX_VALUE : targetStartPos;
            visibleStartPos = visibleStartPos > lastPos ? -Float.MAX_VALUE : visibleStartPos;
            return targetStartPos > visibleStartPos ? targetView : visibleView;
        });
    }

    private int calcItemPosition(Operator operator) {
        if (rv == null) return -1;
        boolean isVertical = getOrientation() == RecyclerView.VERTICAL;
        // firstPos holds the full size along the scroll axis and is handed to the operators as
        // lastPos.
        int firstPos = isVertical ? rv.getHeight() : rv.getWidth();
        int startPadding = isVertical ? rv.getPaddingTop() : rv.getPaddingStart();
        int endPadding = isVertical ? rv.getPaddingBottom() : rv.getPaddingEnd();
        View targetView = null;
        // Walks the RecyclerView's current child views, so only laid-out items can be found. getX
        // and getY are measured relative to the RecyclerView.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View childView = rv.getChildAt(i);
            // A view with the id first_layout never takes part, so the lookup passes over it to
            // the neighbouring items.
            if (childView.getId() == R.id.first_layout) {
                continue;
            }

            targetView = operator.apply(isVertical, startPadding, endPadding, firstPos, childView, targetView);
        }
        if (targetView == null) return RecyclerView.NO_POSITION;
        // Converts the winning view back to its adapter position.
        return getPosition(targetView);
    }

    private interface Operator {
        View apply(boolean isVertical, int startPadding, int endPadding, int lastPos, @Nullable View targetView, @Nullable View visibleView);
    }
}
