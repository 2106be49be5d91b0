/*
 * Grid divider drawn with the theme's android:listDivider drawable. getItemOffsets reserves room
 * right of and below each item, using the span count and edge rules from the layout manager.
 * onDraw paints horizontal and then vertical lines around the attached children, using the span
 * count given to the constructor. For a GridLayoutManager both edge checks return false, so every
 * item gets both gaps.
 */
package cn.belrafen.cinema.view.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-attribute array, so obtainStyledAttributes returns the listDivider drawable at index
     * 0.
     */
    private static final int[] attrs = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    private int spanCount;

    /**
     * @param context 用于读取系统的listDivider
     */
    public DividerGridItemDecoration(Context context, int spanCount) {
        final TypedArray a = context.obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();

        // Used only by the draw methods to find the first row and first column.
        this.spanCount = spanCount;
    }

    /**
     * Returns -1 for any manager that is not a GridLayoutManager or StaggeredGridLayoutManager;
     * the edge checks then return false before using it.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    /**
     * 判断某一个item是否为最后一行。排布方式可能是水平，也可能是垂直。
     * 只对StaggeredGridLayoutManager判断，其余情况返回false。
     * 如果是竖直方向，则只要它的position>=总数-((总数-1)%列数+1) 即为最后一行。
     * 如果是水平方向，则需要(position+1)%列数==0。
     *
     * @param pos  索引
     * @param columnCount 列数
     * @param childCount 总数
     */
    private boolean isBottomEdge(RecyclerView parent, int pos, int columnCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return false;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical example: with 10 items in 3 columns, 10 - ((10 - 1) % 3 + 1) = 9, so only
                // position 9 counts as the bottom edge.
                if (pos >= childCount - ((childCount - 1) % columnCount + 1))
                    return true;
            } else {
                // In horizontal mode columnCount counts rows, so with 3 rows positions 2, 5 and 8
                // end their column and count as bottom edge.
                if ((pos + 1) % columnCount == 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为最后一列
     */
    private boolean isRightEdge(RecyclerView parent, int pos, int columnCount, int childCount) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return false;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) manager).getOrientation();
            // Mirrors isBottomEdge with the orientations swapped: vertical uses (pos + 1) %
            // columnCount, e.g. positions 2, 5 and 8 with 3 columns, and horizontal uses the
            // last-group formula, e.g. only position 9 of 10 items in 3 rows.
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % columnCount == 0)
                    return true;
            } else {
                if (pos >= childCount - ((childCount - 1) % columnCount + 1))
                    return true;
            }
        }
        return false;
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // 绘制横向分割线
        for (int i = 0; i < childCount; i++) {
            // i is the index among attached children, not the adapter position, so the first
            // spanCount visible children count as the top row and also get a line above.
            if (i / spanCount == 0) {
                View onechild = parent.getChildAt(i);
                RecyclerView.LayoutParams onechildParams = (RecyclerView.LayoutParams) onechild.getLayoutParams();
                final int left = onechild.getLeft() - onechildParams.leftMargin;
                // Extending right by the divider's width closes the corner where this line meets
                // the vertical divider on the right.
                final int right = onechild.getRight() + onechildParams.rightMargin + divider.getIntrinsicWidth();
                // ==================TOP,因为第一排需要两条分割线========================
                int top = onechild.getTop();
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                //==================BOTTOM==============================
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bottom line starts below the child's bottom margin, inside the gap
                // getItemOffsets reserves below items.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        //绘制左边和右边分割线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Vertical lines span the child's height plus its top and bottom margins.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            int left;
            int right;
            // Children in the first column also get a line at their left edge; it starts at
            // getLeft without the left margin.
            if (i % spanCount == 0) {
                //==============LEFT==============
                left = child.getLeft();
                right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
                //==============RIGHT==============
                left = child.getRight() + params.rightMargin;
                right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                left = child.getRight() + params.rightMargin;
                right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Uses the adapter's full item count, unlike the draw methods, which only see attached
        // children.
        int childCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount2(parent);
        int childPos = itemPosition;


        // Bottom-edge items get only the right gap, right-edge items only the bottom gap, and all
        // others both.
        if (isBottomEdge(parent, childPos, spanCount, childCount)) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isRightEdge(parent, childPos, spanCount, childCount)) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lines are drawn first, so vertical lines paint over them where they cross.
        drawHorizontal(c, parent);  //绘制上下分割线
        drawVertical(c, parent);    //绘制左右分割线
    }

}
