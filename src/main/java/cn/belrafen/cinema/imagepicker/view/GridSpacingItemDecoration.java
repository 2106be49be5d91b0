/*
 * Adds equal spacing between the cells of a RecyclerView grid with spanCount columns, splitting
 * each gap between the two neighbouring cells. With includeEdge the outer border also gets the
 * full spacing; without it only inner gaps get spacing.
 */
package cn.belrafen.cinema.imagepicker.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int     spanCount;
    private int     spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount   = spanCount;
        this.spacing     = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Columns assume items fill rows left to right, one span each.
        int column   = position % spanCount; // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right
            // 10, 20, 30, so every inner gap is 10+20 or 20+10 = 30, the same as the outer edges.
            outRect.left   = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right  = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets top spacing; every row gets bottom spacing, so each vertical
            // gap equals spacing once.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
            // 10, 0, so inner gaps are 30 and the outer edges are 0.
            outRect.left   = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right  = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            // Rows after the first get top spacing, so there is none above the first row or below
            // the last.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

}
