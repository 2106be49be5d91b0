package cn.belrafen.cinema.view.dividerliner;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of widthDp in color between the items of a horizontal list.
 */
public class RecyclerItemHorizontalDecoration extends ColorGapDecoration {

    private final int width;

    public RecyclerItemHorizontalDecoration(Context context, int widthDp, int color) {
        super(color);
        width = dp2px(context, widthDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, position >= 0 && position < state.getItemCount() - 1 ? width : 0, 0);
    }
}
