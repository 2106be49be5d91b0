// Stand-in for Y_DividerItemDecoration 2.0 (not served): gives each RecyclerView item a gap of the
// given size (in pixels) on the sides a subclass picks per item, and fills the gaps with the given
// colour.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context, int size, int color) {
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Left, top, right, bottom: whether the item at this adapter position has a divider there. */
    public abstract boolean[] getItemSidesIsHaveOffsets(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        boolean[] sides = getItemSidesIsHaveOffsets(position);
        outRect.set(sides[0] ? size : 0, sides[1] ? size : 0, sides[2] ? size : 0, sides[3] ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean[] sides = getItemSidesIsHaveOffsets(position);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            if (sides[0]) {
                c.drawRect(left - size, top, left, bottom, paint);
            }
            if (sides[1]) {
                c.drawRect(left - (sides[0] ? size : 0), top - size, right + (sides[2] ? size : 0), top, paint);
            }
            if (sides[2]) {
                c.drawRect(right, top, right + size, bottom, paint);
            }
            if (sides[3]) {
                c.drawRect(left - (sides[0] ? size : 0), bottom, right + (sides[2] ? size : 0), bottom + size, paint);
            }
        }
    }
}
