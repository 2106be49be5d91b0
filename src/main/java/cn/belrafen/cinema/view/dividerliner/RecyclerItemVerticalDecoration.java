package cn.belrafen.cinema.view.dividerliner;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of heightDp in color under every row of a vertical list but the last.
 */
public class RecyclerItemVerticalDecoration extends ColorGapDecoration {

    private final int height;

    public RecyclerItemVerticalDecoration(Context context, int heightDp, int color) {
        super(color);
        height = dp2px(context, heightDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, position >= 0 && position < state.getItemCount() - 1 ? height : 0);
    }
}
