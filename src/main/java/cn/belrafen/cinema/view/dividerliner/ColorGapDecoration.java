package cn.belrafen.cinema.view.dividerliner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the dividers here: the gaps a decoration leaves around each item are painted in one
 * colour.
 */
abstract class ColorGapDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final Rect outer = new Rect();

    ColorGapDecoration(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint.getAlpha() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            lm.getDecoratedBoundsWithMargins(child, outer);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            c.drawRect(outer.left, outer.top, outer.right, top, paint);
            c.drawRect(outer.left, bottom, outer.right, outer.bottom, paint);
            c.drawRect(outer.left, top, left, bottom, paint);
            c.drawRect(right, top, outer.right, bottom, paint);
        }
    }
}
