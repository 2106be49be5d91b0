/*
 * Lays out child views left to right and wraps to a new row when the next child plus its
 * horizontal margins would pass the width left after padding. onMeasure measures every child and
 * sums row heights to size the group. onLayout repeats the same wrap test on the measured sizes,
 * collects rows into lineViews and lineHeights, then places each row below the one before. Both
 * passes cast child params to MarginLayoutParams, which generateLayoutParams supplies for inflated
 * children.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryView extends ViewGroup {

    private static final String TAG = "SearchHistoryView";

    private int maxRows = 3;// 最大行数

    /**
     * Rows of children and their heights, cleared and rebuilt on every onLayout pass; index i in
     * both lists is the same row.
     */
    private List<List<View>> lineViews = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();
    /**
     * Reset to false at the start of each onMeasure; otherwise changed only through setOverFlow.
     */
    private boolean overFlow;

    private boolean limitLine;

    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Gives XML-inflated children margin-aware params so the MarginLayoutParams casts in onMeasure
     * and onLayout hold.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isOverFlow() {
        return overFlow;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        List<View> lineView = new ArrayList<>();
        int cCount = getChildCount();
        PkLog.e(TAG, "cCount:" + cCount);
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wraps before adding the child when it would not fit; a first child wider than the
            // space still triggers this and closes an empty row of height zero.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lineViews.add(lineView);
                lineView = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineView.add(child);
        }
        // The last row is never closed inside the loop, so it is recorded here; with no children
        // this adds one empty row.
        lineHeights.add(lineHeight);
        lineViews.add(lineView);


        // 设置子View位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNums = lineViews.size();
        for (int i = 0; i < lineNums; i++) {
            List<View> lineViews = this.lineViews.get(i);
            int lineHeight1 = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped only when placing; the grouping pass above still
                // counted their measured width in the row.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            // The next row starts back at the left padding, moved down by the tallest
            // child-plus-margins of the row just placed.
            left = getPaddingLeft();
            top += lineHeight1;


        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        overFlow = false;

        int width = 0;
        int height = 0;
        int lineWidth = 0; // 每行宽度
        int lineHeight = 0;// 每行高度
        int pCount = 1; // 总行数

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // Example: with 300 px available and children 120, 120 and 100 px wide including
            // margins, the third gives 340 > 300, so it opens row two; width becomes 240 and row
            // one's height is added.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, Math.max(lineWidth, childWidth));
                lineWidth = childWidth;
                // A finished row's height is added only while the new row count stays below four:
                // with three rows all heights are summed, but from the fourth wrap on the row just
                // closed is not counted.
                if (pCount + 1 < 4) {
                    height += lineHeight; // 记录下上一行的高度
                }
                pCount++;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The last child closes the current row, so the final row's height is always added
            // here.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An EXACTLY spec keeps the given size; any other mode uses the content size plus padding.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                        : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight
                        : height + getPaddingTop() + getPaddingBottom());
    }

    public void setIsLimitLine(boolean limitLine) {
        this.limitLine = limitLine;

        requestFocus();
        invalidate();
    }

    public void setOverFlow(boolean overFlow) {
        this.overFlow = overFlow;
    }
}
