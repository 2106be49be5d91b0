package cn.belrafen.cinema.view.dividerliner;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of height px in color under the rows of a vertical list; under the last row too unless
 * drawLast is false.
 */
public class RecyclerViewItemDecoration extends ColorGapDecoration {

    private final int height;
    private final boolean drawLast;

    public RecyclerViewItemDecoration(int height, int color) {
        this(height, color, true);
    }

    public RecyclerViewItemDecoration(int height, int color, boolean drawLast) {
        super(color);
        this.height = height;
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        outRect.set(0, 0, 0, position >= 0 && (drawLast || !last) ? height : 0);
    }
}
