package cn.belrafen.cinema.view.dividerliner;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of spacingDp in color between the cells of a three-column grid (none along its edges);
 * the cells keep equal widths.
 */
public class RecyclerItemGridColumn_3_Decoration extends ColorGapDecoration {

    private static final int COLUMNS = 3;
    private final int spacing;

    public RecyclerItemGridColumn_3_Decoration(Context context, int spacingDp, int color) {
        super(color);
        spacing = dp2px(context, spacingDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % COLUMNS;
        outRect.left = column * spacing / COLUMNS;
        outRect.right = spacing - (column + 1) * spacing / COLUMNS;
        outRect.top = position >= COLUMNS ? spacing : 0;
    }
}
